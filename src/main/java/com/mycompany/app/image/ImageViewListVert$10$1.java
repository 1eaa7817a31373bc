/*
 * Posted runnable that calls refreshLayout on the owning viewer when the root view's queue reaches
 * it.
 */
package com.mycompany.app.image;

class ImageViewListVert$10$1 implements Runnable {
    public final ImageViewListVert$10 parent;

    public ImageViewListVert$10$1(ImageViewListVert$10 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.imageView.refreshLayout();
    }
}

/*
 * Runnable that calls refreshScreen on the viewer; setup queues it through runOnUi when loadType
 * is nonzero.
 */
package com.mycompany.app.image;

class ImageViewListVert$3 implements Runnable {
    public final ImageViewListVert imageView;

    public ImageViewListVert$3(ImageViewListVert imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        ImageViewListVert.refreshScreen(this.imageView);
    }
}

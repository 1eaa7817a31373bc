/*
 * Runnable that calls refreshScreen on the viewer, the same call ImageViewListVert$3 makes.
 */
package com.mycompany.app.image;

class ImageViewListVert$33 implements Runnable {
    public final ImageViewListVert imageView;

    public ImageViewListVert$33(ImageViewListVert imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        ImageViewListVert.refreshScreen(this.imageView);
    }
}

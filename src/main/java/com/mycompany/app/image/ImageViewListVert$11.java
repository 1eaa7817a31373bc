/*
 * Turns on keep-screen-on for the root view, and does nothing when the root view is null or the
 * flag is already set.
 */
package com.mycompany.app.image;

class ImageViewListVert$11 implements Runnable {
    public final ImageViewListVert imageView;

    public ImageViewListVert$11(ImageViewListVert imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        if (this.imageView.rootView == null || this.imageView.rootView.getKeepScreenOn()) {
            return;
        }
        this.imageView.rootView.setKeepScreenOn(true);
    }
}

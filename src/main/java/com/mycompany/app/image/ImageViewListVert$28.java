/*
 * Refreshes the layout after a change. With a capture dialog open, only the dialog's layout is
 * updated; otherwise fullscreen is updated. Nothing happens without a root view.
 */
package com.mycompany.app.image;

class ImageViewListVert$28 implements Runnable {
    public final ImageViewListVert imageView;

    public ImageViewListVert$28(ImageViewListVert imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        if (this.imageView.rootView == null) {
            return;
        }
        if (this.imageView.captureDialog != null) {
            this.imageView.captureDialog.updateLayout();
            return;
        }
        this.imageView.updateFullscreen();
    }
}

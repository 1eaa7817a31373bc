/*
 * Releases compress at most once. The released flag is set only after an actual release, so with a
 * null compress it stays false.
 */
package com.mycompany.app.image;

class ImageViewListVert$27 implements Runnable {
    public final ImageViewListVert imageView;

    public ImageViewListVert$27(ImageViewListVert imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        if (!this.imageView.released) {
            if (this.imageView.compress != null) {
                this.imageView.compress.release();
                this.imageView.released = true;
            }
        }
    }
}

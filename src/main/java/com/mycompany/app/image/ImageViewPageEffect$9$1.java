/*
 * Runnable that ImageViewPageEffect$9 posts to the main layout; it calls onInfoLoaded on the
 * viewer once the path information is ready.
 */
package com.mycompany.app.image;

class ImageViewPageEffect$9$1 implements Runnable {
    public final ImageViewPageEffect$9 outer;

    public ImageViewPageEffect$9$1(ImageViewPageEffect$9 outer2) {
        this.outer = outer2;
    }

    @Override
    public final void run() {
        this.outer.outer.onInfoLoaded();
    }
}

/*
 * Shows the capture view. When a capture dialog already exists it only updates that dialog's
 * layout instead of opening another, and it does nothing once rootView is gone.
 */
package com.mycompany.app.image;

    class ImageViewPageScroll$33 implements Runnable {

        public final ImageViewPageScroll scroll;

        public ImageViewPageScroll$33(ImageViewPageScroll scroll) {
            this.scroll = scroll;
        }

        @Override
        public final void run() {
            if (this.scroll.rootView == null) {
                return;
            }

            if (this.scroll.captureDialog != null) {
                this.scroll.captureDialog.updateLayout();
                return;
            }

            this.scroll.showCapture();
        }
    }

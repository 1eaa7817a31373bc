/*
 * Runnable that calls the scroll's static reloadImage helper, so that the reload can be posted or
 * scheduled.
 */
package com.mycompany.app.image;

    class ImageViewPageScroll$38 implements Runnable {

        public final ImageViewPageScroll scroll;

        public ImageViewPageScroll$38(ImageViewPageScroll scroll) {
            this.scroll = scroll;
        }

        @Override
        public final void run() {
            ImageViewPageScroll.reloadImage(this.scroll);
        }
    }

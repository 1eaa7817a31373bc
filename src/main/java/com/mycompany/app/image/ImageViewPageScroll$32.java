/*
 * Stops compress loading at most once. compressStopped is checked first and set only after
 * stopLoad, so repeated posts from $30 and $31 do nothing.
 */
package com.mycompany.app.image;

    class ImageViewPageScroll$32 implements Runnable {
        public final ImageViewPageScroll scroll;

        public ImageViewPageScroll$32(ImageViewPageScroll scroll) {
            this.scroll = scroll;
        }

        @Override
        public final void run() {
            if (this.scroll.compressStopped) return;
            if (this.scroll.compress == null) return;
            this.scroll.compress.stopLoad();
            this.scroll.compressStopped = true;
        }
    }

/*
 * Posted by $4 after a size change. It reads transView through the outer listener at run time and,
 * if transView still exists, recomputes its size.
 */
package com.mycompany.app.image;

    class ImageViewPageScroll$4$1 implements Runnable {

        public final ImageViewPageScroll$4 listener;

        public ImageViewPageScroll$4$1(ImageViewPageScroll$4 listener) {
            this.listener = listener;
        }

        @Override
        public final void run() {
            ImageTransView view = this.listener.scroll.transView;
            if (view != null) {
                view.updateSize();
            }
        }
    }

/*
 * Size listener for the image. When the size changes while transView and rootView both exist, it
 * posts $4$1 to rootView so that transView updates its size later on the UI thread. Otherwise the
 * change is ignored.
 */
package com.mycompany.app.image;

import android.view.View;

    class ImageViewPageScroll$4 implements ImageSizeListener {

        public final ImageViewPageScroll scroll;

        public ImageViewPageScroll$4(ImageViewPageScroll scroll) {
            this.scroll = scroll;
        }

        @Override
        public final void onSizeChanged(View view, int width, int height) {
            if (this.scroll.transView != null && this.scroll.rootView != null) {
                this.scroll.rootView.post(new ImageViewPageScroll$4$1(this));
                return;
            }
        }
    }

/*
 * Fade listener for the crop guide. When a fade ends hidden, it releases the guide, removes it
 * from rootView and clears cropGuide, which lets a later $41 build a new one. A fade start or a
 * fade that ends shown is ignored.
 */
package com.mycompany.app.image;

import com.mycompany.app.view.MyFadeListener;

    class ImageViewPageScroll$42 implements MyFadeListener {

        public final ImageViewPageScroll scroll;

        public ImageViewPageScroll$42(ImageViewPageScroll scroll) {
            this.scroll = scroll;
        }

        @Override
        public final void onFadeStart(boolean first, boolean second) {
        }

        @Override
        public final void onFadeEnd(boolean shown) {
            if (!shown) {
                if (this.scroll.cropGuide == null || this.scroll.rootView == null) {
                    return;
                }

                this.scroll.cropGuide.release();
                this.scroll.rootView.removeView(this.scroll.cropGuide);
                this.scroll.cropGuide = null;
                return;
            }
        }
    }

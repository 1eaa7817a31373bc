/*
 * Turns the system bars on. Then, if the crop guide preference is set, no guide exists yet and
 * rootView is present, it posts $41 to rootView to build the guide later; $41 checks the same
 * conditions again when it runs.
 */
package com.mycompany.app.image;

import com.mycompany.app.pref.PrefPdf;

    class ImageViewPageScroll$35 implements Runnable {

        public final ImageViewPageScroll scroll;

        public ImageViewPageScroll$35(ImageViewPageScroll scroll) {
            this.scroll = scroll;
        }

        @Override
        public final void run() {
            this.scroll.setSystemBars(true);
            if (!PrefPdf.mGuideCrop || this.scroll.cropGuide != null || this.scroll.rootView == null) {
                return;
            }

            this.scroll.rootView.post(new ImageViewPageScroll$41(this.scroll));
        }
    }

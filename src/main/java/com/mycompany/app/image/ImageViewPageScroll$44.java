/*
 * Click listener on the crop guide's box that does what $43 does for a touch. It clears and saves
 * the guide preference if it is still on, then hides the guide; $42 finishes the removal once the
 * fade ends.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;

    class ImageViewPageScroll$44 implements View.OnClickListener {

        public final ImageViewPageScroll scroll;

        public ImageViewPageScroll$44(ImageViewPageScroll scroll) {
            this.scroll = scroll;
        }

        @Override
        public final void onClick(View view) {
            if (PrefPdf.mGuideCrop) {
                PrefPdf.mGuideCrop = false;
                PrefSet.putBoolean(7, this.scroll.context, "mGuideCrop", false);
            }

            if (this.scroll.cropGuide != null) {
                this.scroll.cropGuide.hide(true);
            }
        }
    }

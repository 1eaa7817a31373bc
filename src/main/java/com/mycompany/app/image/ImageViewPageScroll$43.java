/*
 * Touch listener on the crop guide frame. Any touch turns the guide preference off in memory and
 * in preferences, then starts hiding the guide, after which $42 removes it. It returns false, so
 * the event is not consumed.
 */
package com.mycompany.app.image;

import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;

    class ImageViewPageScroll$43 implements View.OnTouchListener {

        public final ImageViewPageScroll scroll;

        public ImageViewPageScroll$43(ImageViewPageScroll scroll) {
            this.scroll = scroll;
        }

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            // The preference is written only when it is still on, so later touches save nothing.
            if (PrefPdf.mGuideCrop) {
                PrefPdf.mGuideCrop = false;
                PrefSet.putBoolean(7, this.scroll.context, "mGuideCrop", false);
            }

            if (this.scroll.cropGuide != null) {
                this.scroll.cropGuide.hide(true);
            }

            return false;
        }
    }

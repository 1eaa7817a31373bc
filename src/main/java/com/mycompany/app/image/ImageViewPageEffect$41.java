/*
 * Touch listener on the crop guide overlay that turns the guide setting off, saves it, and starts
 * hiding the overlay.
 */
package com.mycompany.app.image;

import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;

class ImageViewPageEffect$41 implements View.OnTouchListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$41(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The guide is shown only until the first touch
        if (PrefPdf.mGuideCrop) {
            PrefPdf.mGuideCrop = false;
            PrefSet.putBoolean(7, this.effect.context, "mGuideCrop", PrefPdf.mGuideCrop);
        }
        if (this.effect.guideFrame != null) {
            this.effect.guideFrame.hide(true);
        }
        // Returning false leaves the touch unconsumed, so normal event handling goes on after the
        // guide starts to hide.
        return false;
    }
}

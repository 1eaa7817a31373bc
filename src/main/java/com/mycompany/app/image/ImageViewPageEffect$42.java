/*
 * Click listener on the guide's inner frame, doing the same as the overlay touch listener: it
 * clears and saves the guide setting and hides the overlay.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSet;

class ImageViewPageEffect$42 implements View.OnClickListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$42(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onClick(View view) {
        // Saved only while the setting is still on, so repeated taps write nothing.
        if (PrefPdf.mGuideCrop) {
            PrefPdf.mGuideCrop = false;
            PrefSet.putBoolean(7, this.effect.context, "mGuideCrop", PrefPdf.mGuideCrop);
        }
        if (this.effect.guideFrame != null) {
            this.effect.guideFrame.hide(true);
        }
    }
}

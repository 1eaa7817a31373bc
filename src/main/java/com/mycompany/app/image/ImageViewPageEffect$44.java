/*
 * Applies a new background color from the color dialog to the main and back views and marks
 * settingChanged, so that the dialog's dismiss does not restore controls.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetImage;
import com.mycompany.app.pref.PrefImage;

class ImageViewPageEffect$44 implements DialogSetImage.ChangedListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$44(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onChanged() {
        this.effect.settingChanged = true;
        // The flag is set even when there is no main view yet, but then nothing is painted.
        if (this.effect.mainView != null) {
            this.effect.mainView.setBackgroundColor(PrefImage.mBackColor);
            this.effect.backView.setBackgroundColor(PrefImage.mBackColor);
            // Contrasting color for a bright or dark background
            this.effect.loadView.setColor(PrefImage.mBackBright > 0.2f ? -328966 : -16777216);
            this.effect.backView.updateBackground();
        }
    }
}

/*
 * Dismiss listener for the color dialog, following the same rule as the settings dialog: a change
 * is consumed through settingChanged, and otherwise controls are restored.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageEffect$45 implements DialogInterface.OnDismissListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$45(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.effect.dismissColorDialog();
        if (this.effect.settingChanged) {
            // Cleared so the flag does not carry over into the next dialog.
            this.effect.settingChanged = false;
        } else {
            this.effect.restoreControls(true);
        }
    }
}

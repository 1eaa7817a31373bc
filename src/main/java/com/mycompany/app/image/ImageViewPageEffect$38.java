/*
 * Dismiss listener for the settings dialog: after clearing the dialog, it consumes settingChanged,
 * or restores the controls if nothing changed.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageEffect$38 implements DialogInterface.OnDismissListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$38(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.effect.dismissSetDialog();
        if (this.effect.settingChanged) {
            // Reset so the next dialog starts with the flag clear.
            this.effect.settingChanged = false;
        } else {
            this.effect.restoreControls(true);
        }
    }
}

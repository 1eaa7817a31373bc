/*
 * Dismiss listener for the book list dialog. Unless the effect is already released, it clears the
 * dialog, cancels any running BookTask, and then either consumes settingChanged or restores
 * controls.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageEffect$47 implements DialogInterface.OnDismissListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$47(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (!this.effect.released) {
            this.effect.dismissBookDialog();
            if (this.effect.bookTask != null) {
                this.effect.bookTask.cancelled = true;
            }
            this.effect.bookTask = null;
            if (this.effect.settingChanged) {
                this.effect.settingChanged = false;
            } else {
                // Passes false here, while the settings and color dialogs pass true.
                this.effect.restoreControls(false);
            }
        }
    }
}

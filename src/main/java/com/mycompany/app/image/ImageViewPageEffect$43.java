/*
 * Dismiss listener for the menu dialog that only clears it through dismissMenuDialog, and, unlike
 * the settings dialogs, does not restore controls.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageEffect$43 implements DialogInterface.OnDismissListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$43(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.effect.dismissMenuDialog();
    }
}

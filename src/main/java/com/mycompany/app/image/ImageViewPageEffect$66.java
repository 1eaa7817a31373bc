/*
 * When a dialog this listener is attached to is dismissed, it has the viewer drop its
 * translate-language dialog and reset the dialog-open flags.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageEffect$66 implements DialogInterface.OnDismissListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$66(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        effect.dismissTransLang();
    }
}

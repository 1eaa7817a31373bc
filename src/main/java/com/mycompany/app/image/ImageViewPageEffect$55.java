/*
 * Clears the preview dialog's reference through dismissPreview on any dismissal, including back
 * presses and outside touches.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageEffect$55 implements DialogInterface.OnDismissListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$55(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        effect.dismissPreview();
    }
}

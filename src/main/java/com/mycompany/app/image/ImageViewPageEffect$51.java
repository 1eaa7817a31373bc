/*
 * Clears the download dialog's reference through dismissDownUrl whenever that dialog is dismissed
 * by any means.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageEffect$51 implements DialogInterface.OnDismissListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$51(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        effect.dismissDownUrl();
    }
}

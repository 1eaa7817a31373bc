/*
 * When a dialog this listener is attached to is dismissed, it has the viewer drop its
 * dialogSetImgTrans reference and reset both dialog-open flags.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageEffect$78 implements DialogInterface.OnDismissListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$78(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        effect.dismissSetImgTrans();
    }
}

/*
 * Clears the save-location dialog through dismissSetDown whenever it is dismissed, so the page
 * never keeps a reference to a closed dialog.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageEffect$53 implements DialogInterface.OnDismissListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$53(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        effect.dismissSetDown();
    }
}

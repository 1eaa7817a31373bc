/*
 * Dismiss listener that confirmTrans attaches to the OCR guide dialog; clearing dialogOcrGuide
 * lets a later confirmTrans open a new guide.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

class ImageViewPageEffect$68 implements DialogInterface.OnDismissListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$68(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        effect.dismissOcrGuide();
    }
}

/*
 * Dismisses the OCR control when the full-screen frame around it is tapped outside the control.
 */
package com.mycompany.app.image;

import android.view.View;

class ImageViewPageEffect$60 implements View.OnClickListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$60(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onClick(View v) {
        effect.dismissOcrCtrl();
    }
}

/*
 * Creates a capture bitmap and, if it is valid, stores it in captureBitmap and posts a step to the
 * main view that shows it in a dialog.
 */
package com.mycompany.app.image;

import android.graphics.Bitmap;

import com.mycompany.app.main.MainUtil;

class ImageViewPageEffect$48 implements Runnable {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$48(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void run() {
        Bitmap bitmap = this.effect.createCapture();
        // An invalid bitmap ends the run here, with no toast.
        if (MainUtil.isBitmapValid(bitmap)) {
            this.effect.captureBitmap = bitmap;
            if (this.effect.mainView != null) {
                this.effect.mainView.post(new ImageViewPageEffect$48$1(this));
            }
        }
    }
}

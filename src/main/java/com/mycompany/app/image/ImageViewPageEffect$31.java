/*
 * While the main view exists, refreshes layout: an open capture dialog has its layout updated, and
 * otherwise the page screen is updated.
 */
package com.mycompany.app.image;

class ImageViewPageEffect$31 implements Runnable {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$31(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void run() {
        if (this.effect.mainView != null) {
            if (this.effect.captureDialog != null) {
                this.effect.captureDialog.updateLayout();
            } else {
                this.effect.updateScreen();
            }
        }
    }
}

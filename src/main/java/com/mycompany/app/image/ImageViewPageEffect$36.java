/*
 * Runnable whose only step is the effect's static refreshUi, so the refresh can be queued to run
 * later.
 */
package com.mycompany.app.image;

class ImageViewPageEffect$36 implements Runnable {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$36(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void run() {
        ImageViewPageEffect.refreshUi(this.effect);
    }
}

/*
 * Posted task that releases the effect's compress source and records this in compressReleased.
 */
package com.mycompany.app.image;

class ImageViewPageEffect$30 implements Runnable {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$30(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void run() {
        // Releases the compress source only once
        if (!this.effect.compressReleased && this.effect.compress != null) {
            this.effect.compress.release();
            // Setting the flag after the release makes later posts from either loader skip it.
            this.effect.compressReleased = true;
        }
    }
}

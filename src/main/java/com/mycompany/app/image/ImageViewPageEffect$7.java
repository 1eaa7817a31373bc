package com.mycompany.app.image;

/**
 * Posted once the viewer is set up: starts loading the pages.
 */
class ImageViewPageEffect$7 implements Runnable {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$7(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void run() {
        if (effect.mainLayout != null && effect.compress == null) {
            effect.loadFile(false);
        }
    }
}

/*
 * Hides the viewer's views, then posts creation of the crop guide to the main view when the guide
 * is enabled and not yet shown.
 */
package com.mycompany.app.image;

import com.mycompany.app.pref.PrefPdf;

class ImageViewPageEffect$33 implements Runnable {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$33(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void run() {
        this.effect.hideViews(true);
        if (PrefPdf.mGuideCrop && this.effect.guideFrame == null && this.effect.mainView != null) {
            // The posted task checks these conditions again before it builds anything.
            this.effect.mainView.post(new ImageViewPageEffect$39(this.effect));
        }
    }
}

/*
 * Fade listener for the crop guide overlay; it acts only when a fade to hidden ends.
 */
package com.mycompany.app.image;

import com.mycompany.app.view.MyFadeListener;

class ImageViewPageEffect$40 implements MyFadeListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$40(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onFadeEnd(boolean visible) {
        // Removes the guide once it has faded out
        if (!(visible || this.effect.guideFrame == null || this.effect.mainView == null)) {
            // Releasing and removing the overlay, then nulling the field, lets later null checks
            // on guideFrame treat the guide as gone.
            this.effect.guideFrame.release();
            this.effect.mainView.removeView(this.effect.guideFrame);
            this.effect.guideFrame = null;
        }
    }

    @Override
    public final void onFadeStart(boolean visible, boolean animate) {
    }
}

/*
 * Image size listener that, on any size change, posts a trans view size update to the main view's
 * queue instead of resizing right away.
 */
package com.mycompany.app.image;

import android.view.View;

class ImageViewPageEffect$4 implements ImageSizeListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$4(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onSizeChanged(View view, int width, int height) {
        if (this.effect.transView != null && this.effect.mainView != null) {
            this.effect.mainView.post(new ImageViewPageEffect$4$1(this));
        }
    }
}

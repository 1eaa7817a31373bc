/*
 * Listener for the primary web loader: each URL it reports goes to handleWebUrl with its page
 * index, and when loading stops it posts a release of the compress source.
 */
package com.mycompany.app.image;

import com.mycompany.app.web.WebLoadWrap;

class ImageViewPageEffect$28 implements WebLoadWrap.EmgLoadListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$28(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onLoadUrl(int index, String url) {
        ImageViewPageEffect.handleWebUrl(this.effect, index, url);
    }

    @Override
    public final void onLoadStop() {
        // Nothing is posted once the source is released or the activity is gone.
        if (this.effect.compressReleased || this.effect.activity == null) {
            return;
        }
        this.effect.activity.postRunnable(new ImageViewPageEffect$30(this.effect));
    }
}

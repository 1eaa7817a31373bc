/*
 * Takes the pending primary and secondary page URLs stored on the effect and passes each non-empty
 * one to a web loader. Each loader is created lazily on first use, with its own listener and a
 * true or false flag for primary or secondary. After that it is reused through load(index, url).
 */
package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.web.WebLoadWrap;

class ImageViewPageEffect$27 implements Runnable {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$27(ImageViewPageEffect imageViewPageEffect) {
        this.effect = imageViewPageEffect;
    }

    @Override
    public final void run() {
        String primaryUrl = this.effect.primaryUrl;
        int primaryIndex = this.effect.primaryIndex;
        String secondaryUrl = this.effect.secondaryUrl;
        int secondaryIndex = this.effect.secondaryIndex;
        // Clearing the fields right after copying them means each pending request is loaded once,
        // and a later run without new URLs does nothing.
        this.effect.primaryUrl = null;
        this.effect.secondaryUrl = null;
        if (!TextUtils.isEmpty(primaryUrl)) {
            if (this.effect.primaryLoad == null) {
                this.effect.primaryLoad = WebLoadWrap.create(this.effect.loadType, this.effect.activity, this.effect.mainView, primaryUrl, primaryIndex, true, new ImageViewPageEffect$28(this.effect));
            } else {
                this.effect.primaryLoad.load(primaryIndex, primaryUrl);
            }
        }
        if (!TextUtils.isEmpty(secondaryUrl)) {
            if (this.effect.secondaryLoad == null) {
                this.effect.secondaryLoad = WebLoadWrap.create(this.effect.loadType, this.effect.activity, this.effect.mainView, secondaryUrl, secondaryIndex, false, new ImageViewPageEffect$29(this.effect));
            } else {
                this.effect.secondaryLoad.load(secondaryIndex, secondaryUrl);
            }
        }
    }
}

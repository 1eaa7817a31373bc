/*
 * Updates the translation view's icon to show whether the current page of the open archive is
 * already translated.
 */
package com.mycompany.app.image;

import com.mycompany.app.compress.Compress;

class ImageViewPageEffect$63 implements Runnable {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$63(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void run() {
        // Does nothing when there is no translation view or no archive.
        if (effect.transView == null) {
            return;
        }
        Compress compress = effect.compress;
        if (compress != null) {
            boolean isTrans = effect.compress.isTranslated(compress.getPath(effect.curPage));
            effect.transView.setIconTrans(isTrans);
        }
    }
}

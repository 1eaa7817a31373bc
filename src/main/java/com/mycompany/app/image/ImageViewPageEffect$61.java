/*
 * Reveals the OCR control after its frame has been laid out. It first marks whether the current
 * page is already translated.
 */
package com.mycompany.app.image;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.pref.PrefAlbum;

class ImageViewPageEffect$61 implements Runnable {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$61(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void run() {
        // The control may have been dismissed between the post and this run, and then nothing is
        // shown.
        if (effect.ocrCtrl == null) {
            return;
        }
        Compress compress = effect.compress;
        if (compress != null) {
            // State is set only when an archive is open, but the control is shown either way.
            boolean isTrans = effect.compress.isTranslated(compress.getPath(effect.curPage));
            effect.ocrCtrl.setState(PrefAlbum.transLang, isTrans);
        }
        effect.ocrCtrl.show(true);
    }
}

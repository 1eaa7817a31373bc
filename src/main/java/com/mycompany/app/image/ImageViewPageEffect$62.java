/*
 * Receives actions from the image translation view, with the same rules as the matching callbacks
 * in $59. OCR and translation wait for a ready image and an idle page, they toast when busy, and
 * they dismiss the OCR control and pause the view before starting. An OCR-with-translation request
 * asks for confirmation first when that preference is on.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.soulbrowser.R;

class ImageViewPageEffect$62 implements ImageTransView.ImageTransListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$62(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onTrans() {
        // Taps before the image has loaded are ignored, without a toast.
        if (effect.imageReady) {
            if (effect.isWorking()) {
                MainUtil.showToast(effect.context, R.string.wait_retry);
                return;
            }
            effect.dismissOcrCtrl();
            effect.pauseView(true);
            Compress compress = effect.compress;
            if (compress != null) {
                // Translation targets the current page's path, so it needs an open archive.
                ImageViewPageEffect.startTrans(effect, compress.getPath(effect.curPage), null, false);
            }
        }
    }

    @Override
    public final void onOcr(boolean isTrans) {
        if (effect.imageReady) {
            if (effect.isWorking()) {
                MainUtil.showToast(effect.context, R.string.wait_retry);
            } else if (isTrans && PrefAlbum.transConfirm) {
                ImageViewPageEffect.confirmTrans(effect);
            } else {
                effect.dismissOcrCtrl();
                effect.pauseView(true);
                ImageViewPageEffect.startOcr(effect, isTrans);
            }
        }
    }

    @Override
    public final void onCopy() {
        ImageViewPageEffect.copyOcrText(effect);
    }

    @Override
    public final void onTextMenu(View view) {
        ImageViewPageEffect.showTextMenu(effect, view);
    }

    @Override
    public final void onTransMenu(View view) {
        ImageViewPageEffect.showTransMenu(effect, view);
    }
}

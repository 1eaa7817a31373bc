/*
 * Receives actions from the floating OCR control. Copy and menu actions go straight to static
 * helpers. OCR and translation run only once the image is ready and no job is active. Before
 * either starts, the control is dismissed and the view paused. Language, guide and settings each
 * open a single dialog, set the page and app dialog flags, and attach a dismiss listener that
 * clears it.
 */
package com.mycompany.app.image;

import android.view.View;

import com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil;
import com.mycompany.app.compress.Compress;
import com.mycompany.app.dialog.DialogConfirm;
import com.mycompany.app.dialog.DialogSetImgTrans;
import com.mycompany.app.dialog.DialogTransLang;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebTransOcrCtrl;

class ImageViewPageEffect$59 implements WebTransOcrCtrl.OcrCtrlListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$59(ImageViewPageEffect effect) {
        this.effect = effect;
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

    @Override
    public final void onOcr(boolean isTrans) {
        // Taps are ignored silently until the image has loaded.
        if (!effect.imageReady) {
            return;
        }
        if (effect.isWorking()) {
            MainUtil.showToast(effect.context, R.string.wait_retry);
        } else if (isTrans && PrefAlbum.transConfirm) {
            ImageViewPageEffect.confirmTrans(effect);
        } else {
            // The control is dismissed before OCR starts, so it cannot be tapped again during the
            // job.
            effect.dismissOcrCtrl();
            effect.pauseView(true);
            ImageViewPageEffect.startOcr(effect, isTrans);
        }
    }

    @Override
    public final void onTrans() {
        if (!effect.imageReady) {
            return;
        }
        if (effect.isWorking()) {
            MainUtil.showToast(effect.context, R.string.wait_retry);
            return;
        }
        effect.dismissOcrCtrl();
        effect.pauseView(true);
        Compress compress = effect.compress;
        if (compress != null) {
            // Translation works on the current page's path, so it starts only when an archive is
            // open.
            ImageViewPageEffect.startTrans(effect, compress.getPath(effect.curPage), null, false);
        }
    }

    @Override
    public final void onClose() {
        effect.closeOcr();
    }

    @Override
    public final void onLanguage() {
        // Each dialog opener runs only with an activity and no instance already open, so repeated
        // taps never stack dialogs.
        if (effect.activity != null && effect.dialogTransLang == null) {
            effect.dismissTransLang();
            effect.dialogOpen = true;
            MainApp.dialogOpen = true;
            effect.dialogTransLang = new DialogTransLang(effect.activity, false, new ImageViewPageEffect$65(effect));
            effect.dialogTransLang.setOnDismissListener(new ImageViewPageEffect$66(effect));
        }
    }

    @Override
    public final void onGuide() {
        if (effect.activity != null && effect.dialogOcrGuide == null) {
            effect.dismissOcrGuide();
            effect.dialogOpen = true;
            MainApp.dialogOpen = true;
            StringBuilder guideBuilder = new StringBuilder();
            // The text is built from three resources: "\n\n" is passed for the first, "\n" for the
            // second, and the third is appended directly.
            RecyclerUtil.appendResourceLine(effect.context, R.string.ocr_guide_1, guideBuilder, "\n\n");
            RecyclerUtil.appendResourceLine(effect.context, R.string.ocr_guide_2, guideBuilder, "\n");
            guideBuilder.append(effect.context.getString(R.string.ocr_guide_3));
            effect.dialogOcrGuide = new DialogConfirm(effect.activity, guideBuilder.toString(), false, new ImageViewPageEffect$67(effect));
            effect.dialogOcrGuide.setOnDismissListener(new ImageViewPageEffect$68(effect));
        }
    }

    @Override
    public final void onSetting() {
        if (effect.activity != null && effect.dialogSetImgTrans == null) {
            effect.dismissSetImgTrans();
            effect.dialogOpen = true;
            MainApp.dialogOpen = true;
            effect.dialogSetImgTrans = new DialogSetImgTrans(effect.activity, new ImageViewPageEffect$77(effect));
            effect.dialogSetImgTrans.setOnDismissListener(new ImageViewPageEffect$78(effect));
        }
    }
}

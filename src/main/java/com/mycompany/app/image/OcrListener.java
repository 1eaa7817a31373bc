/*
 * Handles the OCR bar's actions for a page scroll. OCR and translate run only when OCR is enabled
 * and nothing is busy; they close the bar and show busy before handing off to static helpers on
 * ImageViewPageScroll, and translate may first ask for confirmation. Guide, settings and language
 * each open one dialog of their kind, refuse while one is already open, and set dialogOpened and
 * MainApp.dialogShown before creating it. Copy and the two popups hand straight to
 * ImageViewPageScroll helpers.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.dialog.DialogConfirm;
import com.mycompany.app.dialog.DialogSetImgTrans;
import com.mycompany.app.dialog.DialogTransLang;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebTransOcrCtrl;

class OcrListener implements WebTransOcrCtrl.OcrCtrlListener {
    public final ImageViewPageScroll pageScroll;


    public OcrListener(ImageViewPageScroll pageScroll) {
        this.pageScroll = pageScroll;
    }

    @Override // com.mycompany.app.web.WebTransOcrCtrl.OcrCtrlListener
    public final void onOcr() {
        ImageViewPageScroll imageViewPageScroll = this.pageScroll;
        if (imageViewPageScroll.ocrEnabled) {
            // While busy, the request is not queued; the user gets a retry toast and must tap
            // again.
            if (imageViewPageScroll.isBusy()) {
                MainUtil.showToast(imageViewPageScroll.context, R.string.wait_retry);
            } else {
                // Without compress OCR does not start and the bar stays. Otherwise the bar is
                // closed and busy shown before OCR runs on the current page's entry name.
                if (imageViewPageScroll.compress == null) {
                    return;
                }
                imageViewPageScroll.closeOcr();
                imageViewPageScroll.showBusy(true);
                ImageViewPageScroll.runOcr(imageViewPageScroll, imageViewPageScroll.compress.getName(imageViewPageScroll.pageIndex), null, false);
            }
        }
    }

    @Override // com.mycompany.app.web.WebTransOcrCtrl.OcrCtrlListener
    public final void onBack() {
        this.pageScroll.onOcrBack();
    }

    @Override // com.mycompany.app.web.WebTransOcrCtrl.OcrCtrlListener
    public final void onTranslate(boolean z) {
        ImageViewPageScroll imageViewPageScroll = this.pageScroll;
        if (!imageViewPageScroll.ocrEnabled) {
        } else if (imageViewPageScroll.isBusy()) {
            MainUtil.showToast(imageViewPageScroll.context, R.string.wait_retry);
        } else if (z && PrefAlbum.transConfirm) {
            // Confirmation is asked for only when z is true and the transConfirm preference is
            // set. For example, z true with transConfirm false goes straight to closeOcr, busy and
            // runTranslate(true). A disabled OCR drops the request silently, unlike the busy case.
            ImageViewPageScroll.confirmTranslate(imageViewPageScroll);
        } else {
            imageViewPageScroll.closeOcr();
            imageViewPageScroll.showBusy(true);
            ImageViewPageScroll.runTranslate(imageViewPageScroll, z);
        }
    }

    @Override // com.mycompany.app.web.WebTransOcrCtrl.OcrCtrlListener
    public final void onCopy() {
        // Copy is handed to a static helper and is not gated by ocrEnabled or busy.
        ImageViewPageScroll.copyOcrText(this.pageScroll);
    }

    @Override // com.mycompany.app.web.WebTransOcrCtrl.OcrCtrlListener
    public final void onOcrPopup(View view) {
        // The popup is anchored at the tapped view, and the translate popup below works the same
        // way.
        ImageViewPageScroll.showOcrPopup(this.pageScroll, view);
    }

    @Override // com.mycompany.app.web.WebTransOcrCtrl.OcrCtrlListener
    public final void onTransPopup(View view) {
        ImageViewPageScroll.showTransPopup(this.pageScroll, view);
    }

    @Override // com.mycompany.app.web.WebTransOcrCtrl.OcrCtrlListener
    public final void onGuide() {
        ImageViewPageScroll imageViewPageScroll = this.pageScroll;
        // Without an activity no dialog can be built, so the request is dropped.
        if (imageViewPageScroll.activity == null) {
            return;
        }
        // An open confirmation dialog blocks a second guide dialog.
        if (imageViewPageScroll.confirmDialog != null) {
            return;
        }
        imageViewPageScroll.resetDialogs();
        imageViewPageScroll.dialogOpened = true;
        MainApp.dialogShown = true;
        // The message is guide text 1, a blank line, guide text 2, a line break, then guide text
        // 3.
        StringBuilder message = new StringBuilder();
        message.append(imageViewPageScroll.context.getString(R.string.ocr_guide_1));
        message.append("\n\n");
        message.append(imageViewPageScroll.context.getString(R.string.ocr_guide_2));
        message.append("\n");
        message.append(imageViewPageScroll.context.getString(R.string.ocr_guide_3));
        imageViewPageScroll.confirmDialog = new DialogConfirm(imageViewPageScroll.activity, message.toString(), false, new OcrGuideListener(imageViewPageScroll));
        imageViewPageScroll.confirmDialog.setOnDismissListener(new OcrGuideDismissListener(imageViewPageScroll));
    }

    @Override // com.mycompany.app.web.WebTransOcrCtrl.OcrCtrlListener
    public final void onSetting() {
        ImageViewPageScroll imageViewPageScroll = this.pageScroll;
        if (imageViewPageScroll.activity == null) {
            return;
        }
        // This uses the same single-dialog guard as the guide, but on transDialog, with
        // resetTransDialog run before the new dialog is created.
        if (imageViewPageScroll.transDialog != null) {
            return;
        }
        imageViewPageScroll.resetTransDialog();
        imageViewPageScroll.dialogOpened = true;
        MainApp.dialogShown = true;
        imageViewPageScroll.transDialog = new DialogSetImgTrans(imageViewPageScroll.activity, new TransSettingListener(imageViewPageScroll));
        imageViewPageScroll.transDialog.setOnDismissListener(new TransSettingDismissListener(imageViewPageScroll));
    }

    @Override // com.mycompany.app.web.WebTransOcrCtrl.OcrCtrlListener
    public final void onLang() {
        ImageViewPageScroll imageViewPageScroll = this.pageScroll;
        if (imageViewPageScroll.activity == null) {
            return;
        }
        // This uses the same single-dialog guard, on langDialog, and the language dialog gets its
        // own listener and dismiss listener.
        if (imageViewPageScroll.langDialog != null) {
            return;
        }
        imageViewPageScroll.resetLangDialog();
        imageViewPageScroll.dialogOpened = true;
        MainApp.dialogShown = true;
        imageViewPageScroll.langDialog = new DialogTransLang(imageViewPageScroll.activity, false, new TransLangListener(imageViewPageScroll));
        imageViewPageScroll.langDialog.setOnDismissListener(new TransLangDismissListener(imageViewPageScroll));
    }
}

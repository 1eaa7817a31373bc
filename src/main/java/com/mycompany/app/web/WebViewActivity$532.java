/*
 * Listener for the image save dialog. Casting always returns false. Close marks the dialog done
 * and may open the image viewer, and load-URL opens the address in a new tab; both close the
 * dialog and clear the save data first.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogLoadImg;

import java.util.List;

class WebViewActivity$532 implements DialogLoadImg.LoadImgListener {
    public final WebViewActivity activity;

    public WebViewActivity$532(WebViewActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public boolean onCastImage(String url, List list) {
        return false;
    }

    @Override
    public void onClose(boolean visible) {
        this.activity.closeImgSaveDialog();
        this.activity.clearImgSave();
        this.activity.mImgDialogDone = true;
        // The viewer opens only when visible is true; mImgDialogDone is set either way.
        if (visible) {
            WebViewActivity.openImageViewer(this.activity);
        }
    }

    @Override
    public void onLoadUrl(String url) {
        this.activity.closeImgSaveDialog();
        this.activity.clearImgSave();
        this.activity.openNewTab(null, url, true, null);
    }
}

/*
 * Listener for the image list dialog. Casting is not offered and always returns false. Close marks
 * the dialog done and may open the image viewer, and load-URL opens the address in a new tab; both
 * close the dialog and clear the list first.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogLoadImg;

import java.util.List;

class WebViewActivity$530 implements DialogLoadImg.LoadImgListener {
    public final WebViewActivity activity;

    public WebViewActivity$530(WebViewActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public boolean onCastImage(String url, List list) {
        return false;
    }

    @Override
    public void onClose(boolean visible) {
        this.activity.closeImgListDialog();
        this.activity.clearImgList();
        this.activity.mImgDialogDone = true;
        // The viewer opens only when visible is true; the done flag is set either way.
        if (visible) {
            WebViewActivity.openImageViewer(this.activity);
        }
    }

    @Override
    public void onLoadUrl(String url) {
        this.activity.closeImgListDialog();
        this.activity.clearImgList();
        this.activity.openNewTab(null, url, true, null);
    }
}

/*
 * Listener for the image load dialog. Close and load-URL both close the dialog and clear its image
 * data first; close then marks the dialog done and may open the image viewer, while load-URL opens
 * the address in a new tab. Casting needs a connected cast session and creates a CastUtil on first
 * use.
 */
package com.mycompany.app.web;

import com.mycompany.app.cast.CastUtil;
import com.mycompany.app.dialog.DialogLoadImg;

import java.util.List;

class WebViewActivity$528 implements DialogLoadImg.LoadImgListener {
    public final WebViewActivity activity;

    public WebViewActivity$528(WebViewActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onClose(boolean visible) {
        this.activity.closeImgLoadDialog();
        this.activity.clearImgLoad();
        this.activity.mImgDialogDone = true;
        // The viewer opens only when the dialog reports visible as true.
        if (visible) {
            WebViewActivity.openImageViewer(this.activity);
        }
    }

    @Override
    public void onLoadUrl(String url) {
        this.activity.closeImgLoadDialog();
        this.activity.clearImgLoad();
        this.activity.openNewTab(null, url, true, null);
    }

    @Override
    public boolean onCastImage(String url, List pathList) {
        // With no session or one not connected, return false and leave the dialog open.
        if (this.activity.castSession == null || !this.activity.castSession.isConnected()) {
            return false;
        }
        // A CastUtil is built and castImage sent only when none exists yet; if one is already
        // present, the dialog is just closed.
        if (!(this.activity.castSession == null || this.activity.castUtil != null)) {
            this.activity.castUtil = new CastUtil(this.activity.appContext, this.activity.castSession, this.activity.nightMode, new CastSendCallback(this.activity));
            this.activity.castUtil.castImage(0, this.activity.mPageUrl, url, pathList);
        }
        // After a cast the dialog closes as onClose does with visible false, and true tells the
        // dialog the image was handled.
        this.activity.closeImgLoadDialog();
        this.activity.clearImgLoad();
        this.activity.mImgDialogDone = true;
        return true;
    }
}

/*
 * Tears down the web grid image dialog when it is dismissed: stops web image loading, dismisses
 * and drops mWebGridDialog, closes the image view, refreshes any popup, and queues
 * MainUtil.clearTempData through runBackground.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$535 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$535(WebViewActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.stopWebImgLoad();
        // Because the field is set to null after dismiss, a repeated callback skips this block.
        if (this.activity.mWebGridDialog != null) {
            this.activity.mWebGridDialog.dismiss();
            this.activity.mWebGridDialog = null;
        }
        this.activity.closeWebImgView();
        if (this.activity.mPopupView != null) {
            this.activity.updatePopupView();
        }
        // Temp data is cleared in the background rather than inline.
        this.activity.runBackground(new Runnable() {
            @Override
            public void run() {
                MainUtil.clearTempData();
            }
        });
    }
}

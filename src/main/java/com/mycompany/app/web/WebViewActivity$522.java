/*
 * Refreshes the popup view when the bottom dialog reports it was shown to the user; nothing
 * happens without a popup view.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyDialogBottom;

class WebViewActivity$522 implements MyDialogBottom.UserShowListener {
    public final WebViewActivity activity;

    public WebViewActivity$522(WebViewActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onUserShow() {
        if (this.activity.mPopupView != null) {
            this.activity.updatePopupView();
        }
    }
}

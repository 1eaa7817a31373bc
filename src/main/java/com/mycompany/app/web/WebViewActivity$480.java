/*
 * Apply handler that confirms the pending jsResult, if any, and clears it so it cannot be
 * confirmed twice, then hides the JS dialog.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetFull;

class WebViewActivity$480 implements DialogSetFull.DialogApplyListener {
    public final WebViewActivity activity;

    public WebViewActivity$480(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onApply() {
        if (this.activity.jsResult != null) {
            this.activity.jsResult.confirm();
            this.activity.jsResult = null;
        }
        this.activity.hideJsDialog();
    }
}

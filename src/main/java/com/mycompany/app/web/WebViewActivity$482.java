/*
 * Dismiss handler that hides the JS dialog through hideJsDialog, the same call the cancel and
 * apply handlers make.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$482 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$482(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.hideJsDialog();
    }
}

/*
 * Dismiss handler that closes the auth dialog through hideAuthDialog, the same call the cancel
 * handler makes.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$484 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$484(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.hideAuthDialog();
    }
}

/*
 * Cancel handler that closes the auth dialog through hideAuthDialog; it does not itself read or
 * clear authDialog.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$483 implements DialogInterface.OnCancelListener {
    public final WebViewActivity activity;

    public WebViewActivity$483(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.hideAuthDialog();
    }
}

/*
 * Dismiss handler that dismisses authDialog directly and nulls the field, without calling
 * hideAuthDialog; the null check makes any later run do nothing.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$485 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$485(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.activity.authDialog != null) {
            this.activity.authDialog.dismiss();
            this.activity.authDialog = null;
        }
    }
}

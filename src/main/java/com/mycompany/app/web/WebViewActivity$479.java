/*
 * Dismiss handler that closes the full settings through hideFullSettings; unlike the apply path,
 * it does not refresh tabBarAdapter.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$479 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$479(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.hideFullSettings();
    }
}

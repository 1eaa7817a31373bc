/*
 * Dismiss handler for the tab delete dialog, routing through hideTabDialog, the same call made
 * after a failed delete.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$475 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$475(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.hideTabDialog();
    }
}

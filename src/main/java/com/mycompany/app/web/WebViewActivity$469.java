/*
 * Dismiss handler for the quick-item edit dialog that routes through hideQuickEditDialog, the same
 * call made after an add or an edit.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$469 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$469(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.hideQuickEditDialog();
    }
}

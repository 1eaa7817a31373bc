/*
 * Dismiss listener for the delete-book dialog. It makes closeDeleteDialog run however the dialog
 * goes away, not only after a delete.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$620 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$620(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int code = WebViewActivity.sViewMode;
        activity.closeDeleteDialog();
    }
}

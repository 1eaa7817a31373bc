/*
 * Dismiss listener for the book list dialog. It closes the dialog through the activity and then,
 * if a custom view is set, calls applyCustomView again.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$623 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$623(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        int code = WebViewActivity.sViewMode;
        WebViewActivity activity = this.activity;
        activity.closeListBookDialog();
        if (activity.customView != null) {
            activity.applyCustomView();
        }
    }
}

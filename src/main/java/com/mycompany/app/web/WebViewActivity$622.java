/*
 * Dismiss listener for the memo dialog. It dismisses the activity's stored dialog and sets the
 * field to null, so the next memo dialog starts fresh. It does nothing if the field is already
 * null.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogEditMemo;

class WebViewActivity$622 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$622(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        int code = WebViewActivity.sViewMode;
        WebViewActivity activity = this.activity;
        DialogEditMemo memoDialog = activity.editMemoDialog;
        if (memoDialog != null) {
            memoDialog.dismiss();
            activity.editMemoDialog = null;
        }
    }
}

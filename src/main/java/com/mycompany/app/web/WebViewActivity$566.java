/*
 * Dismiss listener that releases the activity's dialogSetAdblock: it dismisses the dialog still
 * held there and clears the field, so a second callback finds null and returns.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

// 광고 / JS 설정
class WebViewActivity$566 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$566(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (activity.dialogSetAdblock != null) {
            activity.dialogSetAdblock.dismiss();
            activity.dialogSetAdblock = null;
        }
    }
}

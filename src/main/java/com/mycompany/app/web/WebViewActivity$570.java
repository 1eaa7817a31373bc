/*
 * Dismiss listener that releases the activity's dialogSetJava: it dismisses the dialog still held
 * there and clears the field, so a repeated callback finds null and returns.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

// js 설정
class WebViewActivity$570 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$570(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (activity.dialogSetJava != null) {
            activity.dialogSetJava.dismiss();
            activity.dialogSetJava = null;
        }
    }
}

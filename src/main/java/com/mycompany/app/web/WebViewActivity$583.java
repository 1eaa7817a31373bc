/*
 * Dismiss listener that releases the activity's dialogSetVpn by dismissing the dialog it still
 * holds and clearing the field.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$583 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$583(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The local variable shadows the field, so WebViewActivity$583.this.activity names the
        // field explicitly.
        WebViewActivity activity = WebViewActivity$583.this.activity;
        if (activity.dialogSetVpn != null) {
            activity.dialogSetVpn.dismiss();
            activity.dialogSetVpn = null;
        }
    }
}

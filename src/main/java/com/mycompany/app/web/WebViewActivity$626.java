/*
 * Dismiss listener for the IP view dialog. It clears the target, then dismisses the stored dialog
 * and clears that field if it is set, so a later request starts with neither.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogViewIp;

class WebViewActivity$626 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$626(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        WebViewActivity activity = this.activity;
        activity.viewIpTarget = null;
        DialogViewIp viewIpDialog = activity.viewIpDialog;
        if (viewIpDialog != null) {
            viewIpDialog.dismiss();
            activity.viewIpDialog = null;
        }
    }
}

/*
 * Dismiss listener for the desk-mode dialog. It sends any close through dismissDeskDialog, the
 * same call $413 makes after a result.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$414 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$414(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int unused = WebViewActivity.sInitState;
        activity.dismissDeskDialog();
    }
}

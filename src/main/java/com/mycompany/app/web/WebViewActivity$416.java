/*
 * Dismiss listener for the seek dialog. It sends any close through dismissSeekDialog, the same
 * call $415 makes before acting on a value.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$416 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$416(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int unused = WebViewActivity.sInitState;
        activity.dismissSeekDialog();
    }
}

/*
 * Dismiss listener for the link popup dialog, sending any close through dismissPopupMenu like the
 * item actions in $419.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$420 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$420(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int unused = WebViewActivity.sInitState;
        activity.dismissPopupMenu();
    }
}

/*
 * Sends each dismissal of the message dialog through the activity's dismissMsgDialog.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$252 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$252(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.dismissMsgDialog();
    }
}

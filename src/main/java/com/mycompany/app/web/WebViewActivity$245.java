/*
 * Sends each dismissal of the confirm dialog, however it is triggered, through the activity's
 * dismissConfirmDialog.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$245 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$245(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.dismissConfirmDialog();
    }
}

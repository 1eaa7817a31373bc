/*
 * When setDarkDialog is dismissed, this dismisses it and clears the activity's reference. If the
 * reference is already null, nothing is done.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$559 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$559(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.activity.setDarkDialog != null) {
            this.activity.setDarkDialog.dismiss();
            this.activity.setDarkDialog = null;
        }
    }
}

/*
 * When setFullDialog is dismissed, this dismisses it and clears the activity's reference. If the
 * reference is already null, nothing is done.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$557 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$557(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.activity.setFullDialog != null) {
            this.activity.setFullDialog.dismiss();
            this.activity.setFullDialog = null;
        }
    }
}

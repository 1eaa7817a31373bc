/*
 * When seekWebTextDialog is dismissed, this dismisses it and clears the activity's reference. If
 * the reference is already null, nothing is done.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$555 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$555(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (this.activity.seekWebTextDialog != null) {
            this.activity.seekWebTextDialog.dismiss();
            this.activity.seekWebTextDialog = null;
        }
    }
}

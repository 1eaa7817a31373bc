/*
 * Dismiss listener that releases the activity's dialogSetPrivacy: it dismisses the dialog still
 * held there and clears the field, so a repeated callback finds null and returns.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$581 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$581(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (activity.dialogSetPrivacy != null) {
            activity.dialogSetPrivacy.dismiss();
            activity.dialogSetPrivacy = null;
        }
    }
}

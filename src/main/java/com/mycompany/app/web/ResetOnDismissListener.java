/*
 * Calls the activity's setting dialog reset whenever the dialog it is attached to is dismissed,
 * whichever way it closes.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class ResetOnDismissListener implements DialogInterface.OnDismissListener {

    public final WebViewActivity activity;

    public ResetOnDismissListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.resetSettingDialog();
    }
}

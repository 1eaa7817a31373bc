/*
 * Clears the notification guide's dialog reference when that dialog closes.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

/**
 * The notification guide has closed: its dialog is let go.
 */
class WebViewActivity$346 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$346(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // After the first cleanup the field is null, so a later call does nothing.
        if (activity.mDialogGuideNoti != null) {
            activity.mDialogGuideNoti.dismiss();
            activity.mDialogGuideNoti = null;
        }
    }
}

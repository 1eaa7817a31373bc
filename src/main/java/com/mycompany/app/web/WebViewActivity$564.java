/*
 * Dismiss listener that releases the activity's dialogSetUseTts: it dismisses the dialog still
 * held there and then clears the field, so a repeated dismiss callback finds null and does
 * nothing.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

// tts on/off
class WebViewActivity$564 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$564(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (activity.dialogSetUseTts != null) {
            activity.dialogSetUseTts.dismiss();
            activity.dialogSetUseTts = null;
        }
    }
}

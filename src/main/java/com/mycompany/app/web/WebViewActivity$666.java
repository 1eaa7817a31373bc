/*
 * Clears the settings message dialog's field once that dialog is dismissed.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$666 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$666(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The field is nulled after dismiss() so later checks see no dialog.
        if (activity.mDialogSetMsg != null) {
            activity.mDialogSetMsg.dismiss();
            activity.mDialogSetMsg = null;
        }
    }
}

/*
 * Clears the confirm dialog's field once that dialog is dismissed.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$664 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$664(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The field is nulled after dismiss() so later checks see no dialog.
        if (activity.mDialogConfirm != null) {
            activity.mDialogConfirm.dismiss();
            activity.mDialogConfirm = null;
        }
    }
}

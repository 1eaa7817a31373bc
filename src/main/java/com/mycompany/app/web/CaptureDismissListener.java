/*
 * When the capture dialog is dismissed, clears the activity's capture state, then dismisses and
 * drops the stored dialog, so a later capture holds no old dialog.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class CaptureDismissListener implements DialogInterface.OnDismissListener {

    public final WebViewActivity activity;

    public CaptureDismissListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.clearCaptureDialog();
        if (activity.captureDialog != null) {
            activity.captureDialog.dismiss();
            activity.captureDialog = null;
        }
    }
}

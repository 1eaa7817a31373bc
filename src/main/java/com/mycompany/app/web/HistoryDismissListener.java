/*
 * Hands any dismissal of the history dialog to the activity's dismissHistoryDialog, the same step
 * the history back and item listeners run.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class HistoryDismissListener implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public HistoryDismissListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.dismissHistoryDialog();
    }
}

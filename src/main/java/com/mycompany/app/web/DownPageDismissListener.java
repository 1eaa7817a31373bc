/*
 * When the save page dialog closes, the activity's downPageDialog is dismissed and set to null;
 * the null check makes a second dismissal do nothing.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class DownPageDismissListener implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public DownPageDismissListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.downPageDialog != null) {
            activity.downPageDialog.dismiss();
            activity.downPageDialog = null;
        }
    }
}

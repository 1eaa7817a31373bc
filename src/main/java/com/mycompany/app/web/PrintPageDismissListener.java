/*
 * Routes any dismissal of the print page dialog to the activity's dismissPrintDialog, so every way
 * of closing it ends in that one step.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class PrintPageDismissListener implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public PrintPageDismissListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.dismissPrintDialog();
    }
}

/*
 * Hands any dismissal of the bookmark list dialog to the activity's dismissBookListDialog, the
 * same step the list's back and item listeners run.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class BookListDismissListener implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public BookListDismissListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.dismissBookListDialog();
    }
}

/*
 * Dismiss listener for the download dialog: when the dialog closes, it dismisses the list's
 * downDialog and nulls that field, so a later call finds nothing to do.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

/**
 * Clears the download dialog when it closes.
 */
class MainListView$116 implements DialogInterface.OnDismissListener {
    public final MainListView listView;

    public MainListView$116(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (listView.downDialog != null) {
            listView.downDialog.dismiss();
            listView.downDialog = null;
        }
    }
}

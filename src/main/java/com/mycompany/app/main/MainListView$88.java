/*
 * Dismiss listener for the sort dialog: when the dialog closes, it dismisses the list's sortDialog
 * and nulls that field, so a later call finds nothing to do.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

/**
 * Clears the sort dialog when it closes.
 */
class MainListView$88 implements DialogInterface.OnDismissListener {
    public final MainListView listView;

    public MainListView$88(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (listView.sortDialog != null) {
            listView.sortDialog.dismiss();
            listView.sortDialog = null;
        }
    }
}

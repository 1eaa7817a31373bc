/*
 * Dismiss listener for the history dialog: when the dialog closes, it dismisses the list's
 * historyDialog and nulls that field, so a later call finds nothing to do.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

/**
 * Clears the history dialog when it closes.
 */
class MainListView$119 implements DialogInterface.OnDismissListener {
    public final MainListView listView;

    public MainListView$119(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (listView.historyDialog != null) {
            listView.historyDialog.dismiss();
            listView.historyDialog = null;
        }
    }
}

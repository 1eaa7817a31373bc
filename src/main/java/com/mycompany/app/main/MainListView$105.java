/*
 * Dismiss listener for the help page dialog: when the dialog closes, it dismisses the list's
 * webDialog and nulls that field, so a later call finds nothing to do.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

/**
 * Clears the help page dialog when it closes.
 */
class MainListView$105 implements DialogInterface.OnDismissListener {
    public final MainListView listView;

    public MainListView$105(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (listView.webDialog != null) {
            listView.webDialog.dismiss();
            listView.webDialog = null;
        }
    }
}

/*
 * Dismiss listener that, when its dialog closes, dismisses whatever the list holds in filterDialog
 * and nulls that field, so a later call finds nothing to do.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

/**
 * Clears the auto update dialog when it closes.
 */
class MainListView$99 implements DialogInterface.OnDismissListener {
    public final MainListView listView;

    public MainListView$99(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (listView.filterDialog != null) {
            listView.filterDialog.dismiss();
            listView.filterDialog = null;
        }
    }
}

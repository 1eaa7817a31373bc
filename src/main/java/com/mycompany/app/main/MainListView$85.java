/*
 * When the book dialog is dismissed, the list reloads and listListener receives null in place of
 * the dialog; list type 25 also reloads its filter.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListView$85 implements DialogInterface.OnDismissListener {
    public final MainListView this$0;

    public MainListView$85(MainListView mainListView) {
        this.this$0 = mainListView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.this$0.updateList();
        if (this.this$0.listListener != null) {
            this.this$0.listListener.onBookDialog(null);
        }
        if (this.this$0.listType == 25) {
            this.this$0.reloadFilter();
        }
    }
}

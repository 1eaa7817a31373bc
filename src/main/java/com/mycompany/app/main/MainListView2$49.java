/*
 * When the sort dialog is dismissed, dismisses the stored instance if one remains and clears
 * dialogSetSort, so a later sort request builds a fresh dialog.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListView2$49 implements DialogInterface.OnDismissListener {
    public final MainListView2 this$0;

    public MainListView2$49(MainListView2 listView) {
        this.this$0 = listView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.this$0.dialogSetSort == null) {
            return;
        }
        this.this$0.dialogSetSort.dismiss();
        this.this$0.dialogSetSort = null;
    }
}

/*
 * Clears dialogBookEdit when the bookmark edit dialog closes, dismissing the stored instance first
 * so the next edit request starts from a null field.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListView2$51 implements DialogInterface.OnDismissListener {
    public final MainListView2 this$0;

    public MainListView2$51(MainListView2 listView) {
        this.this$0 = listView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.this$0.dialogBookEdit == null) {
            return;
        }
        this.this$0.dialogBookEdit.dismiss();
        this.this$0.dialogBookEdit = null;
    }
}

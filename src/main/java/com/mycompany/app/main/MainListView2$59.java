/*
 * Clears dialogEditMemo when the memo dialog closes, dismissing the stored instance first so a
 * later edit builds a new one.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListView2$59 implements DialogInterface.OnDismissListener {
    public final MainListView2 this$0;

    public MainListView2$59(MainListView2 listView) {
        this.this$0 = listView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.this$0.dialogEditMemo != null) {
            this.this$0.dialogEditMemo.dismiss();
            this.this$0.dialogEditMemo = null;
        }
    }
}

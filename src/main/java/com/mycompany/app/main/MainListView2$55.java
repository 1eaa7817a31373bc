/*
 * Releases the move dialog through dismissBookMove whenever that dialog is dismissed.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListView2$55 implements DialogInterface.OnDismissListener {
    public final MainListView2 this$0;

    public MainListView2$55(MainListView2 listView) {
        this.this$0 = listView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.this$0.dismissBookMove();
    }
}

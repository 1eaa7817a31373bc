/*
 * Releases the book list dialog through dismissBookList whenever that dialog is dismissed.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListView2$53 implements DialogInterface.OnDismissListener {
    public final MainListView2 this$0;

    public MainListView2$53(MainListView2 listView) {
        this.this$0 = listView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.this$0.dismissBookList();
    }
}

/*
 * Once the bottom dialog is shown, the view's bookDialog is handed to listListener; the dismiss
 * handler later passes null.
 */
package com.mycompany.app.main;

import com.mycompany.app.view.MyDialogBottom;

class MainListView$86 implements MyDialogBottom.UserShowListener {
    public final MainListView this$0;

    public MainListView$86(MainListView mainListView) {
        this.this$0 = mainListView;
    }

    @Override
    public final void onUserShow() {
        if (this.this$0.listListener != null) {
            this.this$0.listListener.onBookDialog(this.this$0.bookDialog);
        }
    }
}

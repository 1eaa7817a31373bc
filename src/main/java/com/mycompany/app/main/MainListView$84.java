/*
 * Listener for the book list dialog: closing does nothing, and selecting an item reloads the list
 * and reports the change to listListener with true as the last argument.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogListBook;

class MainListView$84 implements DialogListBook.ListBookListener {
    public final MainListView this$0;

    public MainListView$84(MainListView mainListView) {
        this.this$0 = mainListView;
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void onItemSelected(int type, MainItem.ChildItem childItem, int position) {
        this.this$0.updateList();
        if (this.this$0.listListener != null) {
            this.this$0.listListener.onItemChanged(type, childItem, true);
        }
    }
}

/*
 * Responds to the delete confirmation dialog: a confirmed delete sets isDeleted, leaves edit mode
 * and reloads the list with null for all three arguments, while cancel only resets the selection.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogDeleteBook;

class MainListView2$56 implements DialogDeleteBook.DeleteBookListener {
    public final MainListView2 this$0;

    public MainListView2$56(MainListView2 listView) {
        this.this$0 = listView;
    }

    @Override
    public void onDelete() {
        this.this$0.isDeleted = true;
        if (this.this$0.isEditMode) {
            this.this$0.exitEditMode();
        }

        if (this.this$0.listTask != null) {
            this.this$0.listTask.updateList(true, null, null, null);
        }
    }

    @Override
    public void onCancel() {
        this.this$0.updateSelection(-1, false, true);
    }
}

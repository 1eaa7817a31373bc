/*
 * Receives the result of the move dialog: sets isMoved, leaves edit mode, switches to the
 * destination path and reloads the list with the moved items. Cancel only resets the selection.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogWebBookMove;

import java.util.ArrayList;

class MainListView2$54 implements DialogWebBookMove.BookMoveListener {
    public final MainListView2 this$0;

    public MainListView2$54(MainListView2 listView) {
        this.this$0 = listView;
    }

    @Override
    public void onMove(ArrayList list, String path) {
        this.this$0.isMoved = true;
        if (this.this$0.isEditMode) {
            this.this$0.exitEditMode();
        }

        if (this.this$0.listTask == null) {
            return;
        }

        this.this$0.editPath = path;
        this.this$0.setPath(path);
        this.this$0.isUpdating = true;
        boolean hasItems;
        // The selection is searched for after the reload only when items were moved; a null or
        // empty list leaves findSelected false.
        if (list != null && !list.isEmpty()) {
            hasItems = true;
        } else {
            hasItems = false;
        }

        this.this$0.findSelected = hasItems;
        this.this$0.listTask.updateList(true, path, (String)null, list);
    }

    @Override
    public void onCancel() {
        this.this$0.updateSelection(-1, false, true);
    }
}

/*
 * Turns the grid into the view of one open group: a new row of type 1 comes first, then each item
 * of the dialog's groupList in order. groupOpened is set, so back and page changes close the group
 * again.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.web.WebTabAdapter;

import java.util.ArrayList;

/**
 * Opens the group taken from the tapped row: the grid shows its tabs until back is pressed.
 */
class DialogTabMain$40 implements Runnable {
    public final DialogTabMain dialog;

    public DialogTabMain$40(DialogTabMain dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        DialogTabMain.TabGrid grid = this.dialog.getGrid();
        if (grid == null || grid.mAdapter == null || this.dialog.groupList == null) {
            return;
        }
        ArrayList<WebTabAdapter.WebTabItem> rows = new ArrayList<>();
        WebTabAdapter.WebTabItem head = new WebTabAdapter.WebTabItem();
        head.type = 1;
        rows.add(head);
        for (Object item : this.dialog.groupList) {
            rows.add((WebTabAdapter.WebTabItem) item);
        }
        this.dialog.groupOpened = true;
        // mSavedList is kept across setList, so isChanged still compares against the list saved
        // before the group was opened.
        ArrayList<WebTabAdapter.WebTabItem> saved = grid.mAdapter.mSavedList;
        grid.mAdapter.setList(grid.mAdapter.mSrcList, rows, this.dialog.parentId, this.dialog.parentIndex, 0);
        grid.mAdapter.mSavedList = saved;
        this.dialog.updateCount();
    }
}

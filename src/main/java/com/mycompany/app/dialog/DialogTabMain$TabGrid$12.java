/*
 * Executor step of a tab delete: asks the adapter to update its list, then moves the staged state
 * from the mDel fields to the mPost fields. It then posts $TabGrid$12$1 to the handler, which
 * reads the mPost fields.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.web.WebTabAdapter;

class DialogTabMain$TabGrid$12 implements Runnable
{
    public final DialogTabMain.TabGrid grid;

    public DialogTabMain$TabGrid$12(DialogTabMain.TabGrid grid)
    {
        this.grid = grid;
    }

    @Override
    public void run()
    {
        boolean hasChild = this.grid.mDelGroup;
        boolean undoTab = this.grid.mDelUndo;
        WebTabAdapter.WebTabItem item = this.grid.mDelItem;
        // mDelItem is released before the adapter check, so it is dropped even when the grid has
        // no adapter.
        this.grid.mDelItem = null;
        if (this.grid.mAdapter == null) {
            return;
        }
        this.grid.mAdapter.updateList(undoTab, true);
        // Copied into the mPost fields because mDelItem has already been cleared and $TabGrid$12$1
        // reads only these.
        this.grid.mPostGroup = hasChild;
        this.grid.mPostUndo = undoTab;
        this.grid.mPostItem = item;
        if (this.grid.main.mHandler == null) {
            return;
        }
        this.grid.main.mHandler.post(new DialogTabMain$TabGrid$12$1(this));
    }
}

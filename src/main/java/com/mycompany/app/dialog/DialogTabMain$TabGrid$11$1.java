/*
 * Runs on the handler after pending deletes have been applied, and removes the tab item at mDelPos
 * from the adapter. It decides whether the removal can be undone and stores the removed item and
 * flags in mDelGroup, mDelUndo and mDelItem. A $TabGrid$12 task on the executor then carries on
 * from there.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMain$TabGrid$11$1 implements Runnable
{
    public final DialogTabMain$TabGrid$11 grid;

    public DialogTabMain$TabGrid$11$1(DialogTabMain$TabGrid$11 task)
    {
        this.grid = task;
    }

    @Override
    public void run()
    {
        if (this.grid.grid.mAdapter == null) {
            return;
        }
        WebTabAdapter.WebTabItem item = this.grid.grid.mAdapter.getItem(this.grid.grid.mDelPos);
        // A missing item ends the delete here, and clearing mDeleteRunning lets another delete
        // start.
        if (item == null) {
            this.grid.grid.main.mDeleteRunning = false;
            return;
        }
        boolean hasChild = item.groupList != null;
        // Removing a group item always takes the undo path, whatever mTabUndo says.
        boolean undoTab = PrefZone.mTabUndo || hasChild;
        // An earlier snackbar is hidden and dropped before a removal that can be undone.
        if (undoTab && this.grid.grid.main.mSnackbar != null) {
            this.grid.grid.main.mSnackbar.hide(false);
            this.grid.grid.main.mSnackbar = null;
        }
        this.grid.grid.mDelCurrent = this.grid.grid.mDelPos == this.grid.grid.mAdapter.mCurPos;
        // A failed removal also clears mDeleteRunning and leaves the mDel fields as they were.
        if (!this.grid.grid.mAdapter.removeItem(this.grid.grid.mDelPos, undoTab)) {
            this.grid.grid.main.mDeleteRunning = false;
            return;
        }
        // These fields are set only after a successful removal and are read by $TabGrid$12.
        this.grid.grid.mDelGroup = hasChild;
        this.grid.grid.mDelUndo = undoTab;
        this.grid.grid.mDelItem = item;
        this.grid.grid.main.runOnExecutor(new DialogTabMain$TabGrid$12(this.grid.grid));
    }
}

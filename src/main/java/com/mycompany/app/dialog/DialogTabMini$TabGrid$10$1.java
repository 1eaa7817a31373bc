/*
 * Runs on the handler after both grids have applied their pending deletes, and removes the tab
 * item at the grid's deletePos from the adapter. A group item or the tab-undo preference makes the
 * removal undoable and hides any snackbar still showing. On success, the outcome is stored in the
 * grid's delete fields and DialogTabMini$TabGrid$11 is handed to execute.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMini$TabGrid$10$1 implements Runnable {

    public final DialogTabMini$TabGrid$10 task;

    public DialogTabMini$TabGrid$10$1(DialogTabMini$TabGrid$10 taskParam) {
        task = taskParam;
    }

    @Override
    public final void run() {
        int pos = task.grid.deletePos;
        if (task.grid.adapter == null) {
            return;
        }
        WebTabAdapter.WebTabItem item = task.grid.adapter.getItem(pos);
        // A missing item or a failed removeItem ends the delete and clears deleteRunning so
        // another delete can start.
        if (item == null) {
            task.grid.mini.deleteRunning = false;
            return;
        }
        boolean allSet = (item.groupList != null);
        boolean addAllOp = PrefZone.mTabUndo || allSet;
        if (addAllOp && task.grid.mini.snackbar != null) {
            task.grid.mini.snackbar.hide(false);
            task.grid.mini.snackbar = null;
        }
        // needScroll is set only when the removed item is the current one. The layout manager's
        // onItemsRemoved then makes one onItemsChanged call.
        task.grid.needScroll = (pos == task.grid.adapter.mCurPos);
        if (!task.grid.adapter.removeItem(pos, addAllOp)) {
            task.grid.mini.deleteRunning = false;
            return;
        }
        task.grid.deleteGroup = allSet;
        task.grid.deleteUndo = addAllOp;
        task.grid.deleteItem = item;
        task.grid.mini.execute(new DialogTabMini$TabGrid$11(task.grid));
    }
}

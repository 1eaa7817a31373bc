/*
 * Handler-side last step of a tab delete. It reads the outcome saved by DialogTabMini$TabGrid$11,
 * clears removedItem, refreshes the dialog's list and count, and then either reports a removed
 * group or shows an undo snackbar. deleteRunning is cleared at the end in every case, which lets
 * the next delete start.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MySnackbar;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMini$TabGrid$11$1 implements Runnable {

    public final DialogTabMini$TabGrid$11 task;

    public DialogTabMini$TabGrid$11$1(DialogTabMini$TabGrid$11 taskParam) {
        task = taskParam;
    }

    @Override
    public final void run() {
        boolean allSet = task.grid.removedGroup;
        boolean addAll = task.grid.removedUndo;
        WebTabAdapter.WebTabItem tabItem = task.grid.removedItem;
        task.grid.removedItem = null;
        if (task.grid.adapter != null) {
            task.grid.mini.refreshList();
            task.grid.mini.refreshCount();
            // A group removal takes precedence: with both flags true, only showGroupRemoved runs
            // and no snackbar appears.
            if (allSet) {
                DialogTabMini.showGroupRemoved(task.grid.mini, tabItem);
            } else if (addAll) {
                MySnackbar snackbar = new MySnackbar(task.grid.mini.activity);
                // The snackbar is kept in mini.snackbar so the next delete can hide it first. Its
                // callbacks go to DialogTabMini$TabGrid$12.
                task.grid.mini.snackbar = snackbar;
                snackbar.mShowType = 2;
                snackbar.show(task.grid.mini.mainLayout, 0, R.string.undelete, 0,
                        new DialogTabMini$TabGrid$12(task.grid));
            }
        }
        task.grid.mini.deleteRunning = false;
    }
}

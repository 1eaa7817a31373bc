/*
 * Handler-side end of a tab delete: reads the flags and item staged in the mPost fields and
 * refreshes the count and buttons. A deleted group goes to DialogTabMain.onGroupDeleted; any other
 * removal that can be undone gets a snackbar whose listener is a $TabGrid$13.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MySnackbar;
import com.mycompany.app.web.WebTabAdapter;

class DialogTabMain$TabGrid$12$1 implements Runnable
{
    public final DialogTabMain$TabGrid$12 grid;

    public DialogTabMain$TabGrid$12$1(DialogTabMain$TabGrid$12 task)
    {
        this.grid = task;
    }

    @Override
    public void run()
    {
        boolean hasChild = this.grid.grid.mPostGroup;
        boolean undoTab = this.grid.grid.mPostUndo;
        WebTabAdapter.WebTabItem item = this.grid.grid.mPostItem;
        // Cleared at once, so the grid holds the removed item no longer than this step.
        this.grid.grid.mPostItem = null;
        if (this.grid.grid.mAdapter != null) {
            this.grid.grid.main.updateCount();
            this.grid.grid.main.updateButtons();
            // A group delete skips the snackbar even though its undoTab flag is also true.
            if (hasChild) {
                DialogTabMain.onGroupDeleted(this.grid.grid.main, item);
            } else if (undoTab) {
                MySnackbar snackbar = new MySnackbar(this.grid.grid.main.mActivity);
                this.grid.grid.main.mSnackbar = snackbar;
                snackbar.mShowType = 2;
                snackbar.show(this.grid.grid.main.mMainLayout, 0, R.string.undelete,
                              0, new DialogTabMain$TabGrid$13(this.grid.grid));
            }
        }
        // Cleared in every case, even without an adapter, so later deletes are not blocked.
        this.grid.grid.main.mDeleteRunning = false;
    }
}

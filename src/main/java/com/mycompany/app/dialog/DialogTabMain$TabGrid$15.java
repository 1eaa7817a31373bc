/*
 * Handler-side end of closing a tab: refreshes the adapter's list, the tab count and the buttons,
 * then clears mMoveRunning.
 */
package com.mycompany.app.dialog;

class DialogTabMain$TabGrid$15 implements Runnable
{
    public final DialogTabMain.TabGrid grid;

    public DialogTabMain$TabGrid$15(DialogTabMain.TabGrid grid)
    {
        this.grid = grid;
    }

    @Override
    public void run()
    {
        if (this.grid.mAdapter != null) {
            this.grid.mAdapter.refreshList(false);
            this.grid.main.updateCount();
            this.grid.main.updateButtons();
        }
        // Cleared even when the adapter is gone, so later moves are not blocked.
        this.grid.main.mMoveRunning = false;
    }
}

/*
 * Executor task that closes the tab at mMovePos through the adapter. It then posts $TabGrid$15 to
 * the handler to refresh the list and end the move.
 */
package com.mycompany.app.dialog;

class DialogTabMain$TabGrid$14 implements Runnable
{
    public final DialogTabMain.TabGrid grid;

    public DialogTabMain$TabGrid$14(DialogTabMain.TabGrid grid)
    {
        this.grid = grid;
    }

    @Override
    public void run()
    {
        int position = this.grid.mMovePos;
        if (this.grid.mAdapter == null) {
            // Without an adapter, the move ends here and clearing mMoveRunning lets another move
            // start.
            this.grid.main.mMoveRunning = false;
            return;
        }
        this.grid.mAdapter.closeTab(position);
        if (this.grid.main.mHandler == null) {
            return;
        }
        this.grid.main.mHandler.post(new DialogTabMain$TabGrid$15(this.grid));
    }
}

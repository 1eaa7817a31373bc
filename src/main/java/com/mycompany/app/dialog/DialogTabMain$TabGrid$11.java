/*
 * Applies pending deletes on whichever of the normal and secret grids exist. Only then does it
 * post a $TabGrid$11$1 task, so the next removal follows both applies.
 */
package com.mycompany.app.dialog;

class DialogTabMain$TabGrid$11 implements Runnable
{
    public final DialogTabMain.TabGrid grid;

    public DialogTabMain$TabGrid$11(DialogTabMain.TabGrid grid)
    {
        this.grid = grid;
    }

    @Override
    public void run()
    {
        if (this.grid.main.mGridNormal != null) {
            this.grid.main.mGridNormal.applyDelete();
        }
        if (this.grid.main.mGridSecret != null) {
            this.grid.main.mGridSecret.applyDelete();
        }
        // Without a handler, the removal step is never scheduled.
        if (this.grid.main.mHandler == null) {
            return;
        }
        this.grid.main.mHandler.post(new DialogTabMain$TabGrid$11$1(this));
    }
}

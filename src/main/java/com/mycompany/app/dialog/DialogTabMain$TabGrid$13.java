/*
 * Listener for the undo snackbar of a deleted tab. Accepting undoes the delete, while cancelling
 * or dismissing makes it final by running applyDelete on the executor.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.view.MySnackbar;

class DialogTabMain$TabGrid$13 implements MySnackbar.SnackbarListener
{
    public final DialogTabMain.TabGrid grid;

    public DialogTabMain$TabGrid$13(DialogTabMain.TabGrid grid)
    {
        this.grid = grid;
    }

    @Override
    public void onShown()
    {
    }

    @Override
    public void onSnackbarCancel()
    {
        // While a cancel task is still queued or running, further cancels are ignored instead of
        // queueing another applyDelete.
        if (this.grid.main.mHideRunning) {
            return;
        }
        this.grid.main.mHideRunning = true;
        this.grid.main.runOnExecutor(new DialogTabMain$TabGrid$13$1(this));
    }

    @Override
    public void onSnackbarAccept()
    {
        this.grid.undoDelete();
    }

    @Override
    public void onDismiss()
    {
        // Dismissals are guarded the same way by mDismissRunning, which $TabGrid$13$2 clears when
        // done.
        if (this.grid.main.mDismissRunning) {
            return;
        }
        this.grid.main.mDismissRunning = true;
        this.grid.main.runOnExecutor(new DialogTabMain$TabGrid$13$2(this));
        // The owner's snackbar reference is dropped at once, while the delete itself finishes on
        // the executor.
        this.grid.main.mSnackbar = null;
    }
}

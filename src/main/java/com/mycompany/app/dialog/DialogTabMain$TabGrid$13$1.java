/*
 * Executor task for a cancelled undo snackbar: applies the grid's pending delete, then clears
 * mHideRunning so another cancel can be scheduled.
 */
package com.mycompany.app.dialog;

class DialogTabMain$TabGrid$13$1 implements Runnable
{
    public final DialogTabMain$TabGrid$13 listener;

    public DialogTabMain$TabGrid$13$1(DialogTabMain$TabGrid$13 listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        this.listener.grid.applyDelete();
        this.listener.grid.main.mHideRunning = false;
    }
}

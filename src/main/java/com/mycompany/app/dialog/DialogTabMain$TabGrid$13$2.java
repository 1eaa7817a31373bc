/*
 * Executor task for a dismissed undo snackbar: applies the grid's pending delete, then clears
 * mDismissRunning so a later dismissal is handled again.
 */
package com.mycompany.app.dialog;

class DialogTabMain$TabGrid$13$2 implements Runnable
{
    public final DialogTabMain$TabGrid$13 listener;

    public DialogTabMain$TabGrid$13$2(DialogTabMain$TabGrid$13 listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        this.listener.grid.applyDelete();
        this.listener.grid.main.mDismissRunning = false;
    }
}

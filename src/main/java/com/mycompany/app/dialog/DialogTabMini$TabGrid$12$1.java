package com.mycompany.app.dialog;

class DialogTabMini$TabGrid$12$1 implements Runnable {

    public final DialogTabMini$TabGrid$12 task;

    public DialogTabMini$TabGrid$12$1(DialogTabMini$TabGrid$12 taskParam) {
        task = taskParam;
    }

    @Override
    public final void run() {
        // Applies the pending delete once the snackbar times out, then clears actionRunning.
        task.grid.applyDelete();
        task.grid.mini.actionRunning = false;
    }
}

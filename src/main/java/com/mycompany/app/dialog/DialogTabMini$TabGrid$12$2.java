package com.mycompany.app.dialog;

class DialogTabMini$TabGrid$12$2 implements Runnable {

    public final DialogTabMini$TabGrid$12 task;

    public DialogTabMini$TabGrid$12$2(DialogTabMini$TabGrid$12 taskParam) {
        task = taskParam;
    }

    @Override
    public final void run() {
        // Applies the pending delete, then clears dismissRunning so another dismiss can run.
        task.grid.applyDelete();
        task.grid.mini.dismissRunning = false;
    }
}

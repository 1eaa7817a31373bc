package com.mycompany.app.dialog;

class DialogTabMini$TabGrid$12$1 implements Runnable {

    public final DialogTabMini$TabGrid$12 task;

    public DialogTabMini$TabGrid$12$1(DialogTabMini$TabGrid$12 taskParam) {
        task = taskParam;
    }

    @Override
    public final void run() {
        // Calls onShown on the grid, then clears actionRunning so another undo can run.
        task.grid.onShown();
        task.grid.mini.actionRunning = false;
    }
}

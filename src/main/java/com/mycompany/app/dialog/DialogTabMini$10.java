package com.mycompany.app.dialog;

/**
 * Shows the sheet once its bar is built.
 */
class DialogTabMini$10 implements Runnable {
    public final DialogTabMini mini;

    public DialogTabMini$10(DialogTabMini mini) {
        this.mini = mini;
    }

    @Override
    public void run() {
        if (this.mini.mainLayout != null && this.mini.context != null) {
            this.mini.show();
        }
    }
}

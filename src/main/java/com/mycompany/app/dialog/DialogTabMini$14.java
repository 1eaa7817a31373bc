package com.mycompany.app.dialog;

/**
 * The bar could not be added: the sheet closes.
 */
class DialogTabMini$14 implements Runnable {
    public final DialogTabMini mini;

    public DialogTabMini$14(DialogTabMini mini) {
        this.mini = mini;
    }

    @Override
    public void run() {
        this.mini.dismiss();
    }
}

/*
 * Posted to the list frame after the check in DialogDownUrl$40 finishes; it refreshes the dialog
 * by calling updateView with false.
 */
package com.mycompany.app.dialog;

class DialogDownUrl$40$1 implements Runnable {

    public final DialogDownUrl$40 parent;

    public DialogDownUrl$40$1(DialogDownUrl$40 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        DialogDownUrl dialog = this.parent.dialog;
        int value = DialogDownUrl.INIT_VALUE;
        dialog.updateView(false);
    }
}

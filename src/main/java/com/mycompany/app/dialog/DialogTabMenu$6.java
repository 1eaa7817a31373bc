/*
 * Posted when the close button cannot be added, so the dialog is dismissed instead of shown.
 */
package com.mycompany.app.dialog;

class DialogTabMenu$6 implements Runnable {
    public final DialogTabMenu dialog;

    public DialogTabMenu$6(DialogTabMenu dialogTabMenu) {
        this.dialog = dialogTabMenu;
    }

    @Override
    public final void run() {
        this.dialog.dismiss();
    }
}

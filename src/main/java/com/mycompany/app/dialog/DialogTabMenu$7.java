/*
 * Last setup step: shows the dialog unless dismiss has already cleared dialogLayout.
 */
package com.mycompany.app.dialog;

class DialogTabMenu$7 implements Runnable {
    public final DialogTabMenu dialog;

    public DialogTabMenu$7(DialogTabMenu dialogTabMenu) {
        this.dialog = dialogTabMenu;
    }

    @Override
    public final void run() {
        if (this.dialog.dialogLayout != null) {
            this.dialog.show();
        }
    }
}

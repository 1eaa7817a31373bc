/*
 * Runnable that dismisses the held DialogTabMain each time it runs.
 */
package com.mycompany.app.dialog;

class DialogTabMain$17  implements Runnable {
    public final DialogTabMain dialog;

    public DialogTabMain$17(DialogTabMain dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.dismiss();
    }
}

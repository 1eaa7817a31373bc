/*
 * Runnable that passes the dialog held by its DialogTabMain$14 host to DialogTabMain.runPending
 * each time it runs.
 */
package com.mycompany.app.dialog;

class DialogTabMain$14$1  implements Runnable {
    public final DialogTabMain$14 host;

    public DialogTabMain$14$1(DialogTabMain$14 host) {
        this.host = host;
    }

    @Override
    public final void run() {
		DialogTabMain.runPending(this.host.dialog);
    }

}

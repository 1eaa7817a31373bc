/*
 * Task that runs DialogDownUrl.runCheck on the owning dialog when it is executed.
 */
package com.mycompany.app.dialog;

class DialogDownUrl$41 implements Runnable {

    public final DialogDownUrl dialog;

    public DialogDownUrl$41(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void run() {
        DialogDownUrl.runCheck(this.dialog);
    }
}

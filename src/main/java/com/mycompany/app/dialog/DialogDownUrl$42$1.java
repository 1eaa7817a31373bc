/*
 * Posted after the ad frame has been released; it notifies the dialog by calling onAdClosed on the
 * handler's thread.
 */
package com.mycompany.app.dialog;

class DialogDownUrl$42$1 implements Runnable {

    public final DialogDownUrl$42 parent;

    public DialogDownUrl$42$1(DialogDownUrl$42 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        DialogDownUrl dialog = this.parent.dialog;
        int value = DialogDownUrl.INIT_VALUE;
        dialog.onAdClosed();
    }
}

/*
 * Task that refreshes the owning dialog by calling its updateView with true when run.
 */
package com.mycompany.app.dialog;

class DialogDownUrl$39 implements Runnable {

    public final DialogDownUrl dialog;

    public DialogDownUrl$39(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int value = DialogDownUrl.INIT_VALUE;
        dialog.updateView(true);
    }
}

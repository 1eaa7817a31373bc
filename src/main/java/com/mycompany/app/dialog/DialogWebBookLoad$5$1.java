/*
 * Carries out skip: the waiting item gets state 1 so the rerun task passes over it, and with the
 * check on importMode becomes 1, so every later stored link is skipped too.
 */
package com.mycompany.app.dialog;

class DialogWebBookLoad$5$1 implements Runnable {
    public final DialogWebBookLoad$5 listener;

    public DialogWebBookLoad$5$1(DialogWebBookLoad$5 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        DialogWebBookLoad dialog = listener.dialog;
        DialogWebBookSave.HtmlItem pendingItem = dialog.pendingItem;
        if (pendingItem == null) {
            return;
        }
        if (dialog.applyCheck.checked) {
            dialog.importMode = 1;
        }
        pendingItem.state = 1;
        dialog.startTask(dialog.url);
        // Cleared only after startTask has reset the loading UI, so taps that arrive before that
        // are still ignored.
        listener.dialog.actionBusy = false;
    }
}

/*
 * Carries out the action button, whose role depends on the state. With a conflict waiting it
 * overwrites: the item gets state 2, importMode becomes 2 when checked, and the task reruns. After
 * a failed load it retries; otherwise it cancels the running task.
 */
package com.mycompany.app.dialog;

class DialogWebBookLoad$6$1 implements Runnable {
    public final DialogWebBookLoad$6 listener;

    public DialogWebBookLoad$6$1(DialogWebBookLoad$6 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        DialogWebBookLoad dialog = listener.dialog;
        if (dialog.actionView == null) {
            return;
        }
        DialogWebBookSave.HtmlItem pendingItem = dialog.pendingItem;
        if (pendingItem != null) {
            if (dialog.applyCheck.checked) {
                dialog.importMode = 2;
            }
            pendingItem.state = 2;
            dialog.startTask(dialog.url);
            dialog.actionBusy = false;
            return;
        }
        // A retry reruns with the same url; onPostExecute nulled htmlItems on failure, so the new
        // task starts from an empty list and parses the file again.
        if (dialog.loadFailed) {
            dialog.loadFailed = false;
            dialog.startTask(dialog.url);
        } else {
            dialog.cancelTask();
        }
        dialog.actionBusy = false;
    }
}

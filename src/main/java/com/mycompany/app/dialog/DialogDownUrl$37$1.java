/*
 * Runs on the dialog's handler after a list item's download tap. It clears the pending pick
 * fields, resolves the clicked item's URL and the typed file name, and passes both with downExtra
 * to the download listener.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainUtil;

class DialogDownUrl$37$1 implements Runnable {

    public final DialogDownUrl$37 parent;

    public DialogDownUrl$37$1(DialogDownUrl$37 parent) {
        this.parent = parent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DialogDownUrl$37 parent = this.parent;
        DialogDownUrl dialog = parent.dialog;
        int pos = dialog.clickPos;
        dialog.pickInfo = null;
        dialog.pickValue = null;
        dialog.pickExtra = null;
        String url = DialogDownUrl.getItemUrl(dialog, pos);
        DialogDownUrl current = parent.dialog;
        String name = MainUtil.getEditText(current.inputEdit, true);
        DialogDownUrl.DownUrlListener listener = current.listener;
        if (listener != null) {
            listener.onDownload(url, name, current.downExtra, false);
        }
        // Reset even when no listener is set, so that later item taps are accepted again.
        current.isClicking = false;
    }
}

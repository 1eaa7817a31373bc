/*
 * Click handler for a download dialog's open button. A tap with no listener set is ignored and
 * leaves the dialog open.
 */
package com.mycompany.app.dialog;

import android.view.View;


/**
 * Open: the listener opens the address, then the dialog closes.
 */
class DialogDownUrl$11 implements View.OnClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$11(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void onClick(View view) {
        DialogDownUrl.DownUrlListener listener = dialog.listener;
        if (listener == null) {
            return;
        }
        // Unlike the settings call, the referer comes before the MIME type here.
        listener.onOpen(dialog.downUrl, dialog.refererUrl, dialog.mimeType);
        dialog.dismiss();
    }
}

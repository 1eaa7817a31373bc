/*
 * Click handler for a download dialog's settings button. With no listener set, the tap does
 * nothing and the dialog stays open.
 */
package com.mycompany.app.dialog;

import android.view.View;


/**
 * Settings: the listener opens the download settings, then the dialog closes.
 */
class DialogDownUrl$10 implements View.OnClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$10(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void onClick(View view) {
        DialogDownUrl.DownUrlListener listener = dialog.listener;
        if (listener == null) {
            return;
        }
        // The argument order is address, MIME type, then referer.
        listener.onSetDown(dialog.downUrl, dialog.mimeType, dialog.refererUrl);
        dialog.dismiss();
    }
}

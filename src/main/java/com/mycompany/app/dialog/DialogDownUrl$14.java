package com.mycompany.app.dialog;

import android.view.View;


/**
 * Play: the listener opens the media in the page, then the dialog closes.
 */
class DialogDownUrl$14 implements View.OnClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$14(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void onClick(View view) {
        DialogDownUrl.DownUrlListener listener = dialog.listener;
        if (listener == null) {
            return;
        }
        listener.onDownloadPage(dialog.downUrl, dialog.mimeType);
        dialog.dismiss();
    }
}

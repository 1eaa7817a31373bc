package com.mycompany.app.dialog;

import android.view.View;


/**
 * Info: the listener shows a preview of the address over the dialog, which stays for the preview's save.
 */
class DialogDownUrl$13 implements View.OnClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$13(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void onClick(View view) {
        DialogDownUrl.DownUrlListener listener = dialog.listener;
        if (listener == null) {
            return;
        }
        listener.onPreview(dialog.downUrl, dialog.refererUrl, dialog.mimeType, false);
    }
}

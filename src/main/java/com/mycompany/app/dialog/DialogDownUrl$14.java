package com.mycompany.app.dialog;

import android.view.View;


/**
 * Play: the media goes to the cast device while casting, a file the page itself is (viewMode 1) is shown in
 * place, else the listener opens the media in the page; then the dialog closes.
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
        if (dialog.isCasting) {
            listener.onCastSend(dialog.srcType, dialog.downUrl);
        } else if (dialog.viewMode == 1) {
            listener.onSaveFile(dialog.downUrl, dialog.disposition, dialog.mimeType, false);
        } else {
            listener.onDownloadPage(dialog.downUrl, dialog.mimeType);
        }
        dialog.dismiss();
    }
}

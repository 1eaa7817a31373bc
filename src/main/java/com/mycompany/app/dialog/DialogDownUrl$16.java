package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainUtil;

/**
 * Extra: the listener saves into the album, then the dialog closes.
 */
class DialogDownUrl$16 implements View.OnClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$16(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void onClick(View view) {
        DialogDownUrl.DownUrlListener listener = dialog.listener;
        if (listener == null) {
            return;
        }
        listener.onSaveAlbum(dialog.downUrl, MainUtil.getEditText(dialog.inputEdit, true), dialog.mimeType);
        dialog.dismiss();
    }
}

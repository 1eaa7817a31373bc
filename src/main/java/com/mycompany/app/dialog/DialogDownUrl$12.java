/*
 * Click handler for a download dialog's share button. A tap with no listener set is ignored and
 * leaves the dialog open.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainUtil;

/**
 * Share: the listener shares the address, then the dialog closes.
 */
class DialogDownUrl$12 implements View.OnClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$12(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void onClick(View view) {
        DialogDownUrl.DownUrlListener listener = dialog.listener;
        if (listener == null) {
            return;
        }
        // Shares the address together with the text currently in the dialog's input field.
        listener.onShare(dialog.downUrl, MainUtil.getEditText(dialog.inputEdit, true));
        dialog.dismiss();
    }
}

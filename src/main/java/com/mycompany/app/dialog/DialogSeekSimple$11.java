/*
 * Clears the reset confirmation when it closes by any means, so DialogSeekSimple$7 can open a new
 * one on the next Reset click.
 */
package com.mycompany.app.dialog;

import android.content.DialogInterface;

class DialogSeekSimple$11 implements DialogInterface.OnDismissListener {
    public final DialogSeekSimple dialog;

    public DialogSeekSimple$11(DialogSeekSimple dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.dialog.dismissResetDialog();
    }
}

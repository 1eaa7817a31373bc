/*
 * Click listener that inverts the checked state of the dialog's first check button. It looks the
 * field up on every click rather than caching it.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.view.MyButtonCheck;

class DialogBackupLoad$8 implements View.OnClickListener {
    public final DialogBackupLoad dialog;

    public DialogBackupLoad$8(DialogBackupLoad dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MyButtonCheck myButtonCheck = dialog.firstCheckButton;
        if (myButtonCheck == null) {
            return;
        }
        // Sets the opposite of the current checked field, so each click alternates the state.
        myButtonCheck.setChecked(!myButtonCheck.checked, true);
    }
}

/*
 * Click listener that toggles the dialog's second check button on each click. It reads the field
 * at click time and skips the click if no button is set.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.view.MyButtonCheck;

class DialogBackupLoad$9 implements View.OnClickListener {
    public final DialogBackupLoad dialog;

    public DialogBackupLoad$9(DialogBackupLoad dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MyButtonCheck myButtonCheck = dialog.secondCheckButton;
        if (myButtonCheck == null) {
            return;
        }
        // Inverts the button's checked field, passing true as the second argument.
        myButtonCheck.setChecked(!myButtonCheck.checked, true);
    }
}

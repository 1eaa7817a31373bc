/*
 * Click listener that toggles the dialog's first check button. It reads the button from the dialog
 * on each click, so it acts on whatever button the dialog holds at that moment.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.view.MyButtonCheck;

class DialogBackupLoad$7 implements View.OnClickListener {
    public final DialogBackupLoad dialog;

    public DialogBackupLoad$7(DialogBackupLoad dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MyButtonCheck myButtonCheck = dialog.firstCheckButton;
        // A null button ends the click with no effect.
        if (myButtonCheck == null) {
            return;
        }
        myButtonCheck.setChecked(!myButtonCheck.checked, true);
    }
}

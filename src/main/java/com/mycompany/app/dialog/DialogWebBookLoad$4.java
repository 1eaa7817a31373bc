/*
 * Click listener on the check itself, flipping its checked state; the skip and overwrite actions
 * read that state to set importMode for every later conflict.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.view.MyButtonCheck;

class DialogWebBookLoad$4 implements View.OnClickListener {
    public final DialogWebBookLoad dialog;

    public DialogWebBookLoad$4(DialogWebBookLoad dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        MyButtonCheck applyCheck = dialog.applyCheck;
        if (applyCheck == null) {
            return;
        }
        applyCheck.setChecked(!applyCheck.checked, true);
    }
}

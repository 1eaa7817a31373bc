/*
 * Click listener for the whole check row: it flips applyCheck, so tapping the label works like
 * tapping the check, and it does nothing once dismiss() has nulled applyCheck.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.view.MyButtonCheck;

class DialogWebBookLoad$3 implements View.OnClickListener {
    public final DialogWebBookLoad dialog;

    public DialogWebBookLoad$3(DialogWebBookLoad dialog) {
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

/*
 * Action button click: like skip, it sets actionBusy to drop repeat taps on either button and
 * posts DialogWebBookLoad$6$1 to the action view's queue.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogWebBookLoad$6 implements View.OnClickListener {
    public final DialogWebBookLoad dialog;

    public DialogWebBookLoad$6(DialogWebBookLoad dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        DialogWebBookLoad dialog = this.dialog;
        View actionView = dialog.actionView;
        if (actionView == null || dialog.actionBusy) {
            return;
        }
        dialog.actionBusy = true;
        actionView.post(new DialogWebBookLoad$6$1(this));
    }
}

/*
 * Skip button click: actionBusy drops further taps on either skip or action until the posted
 * DialogWebBookLoad$5$1 has run, and nothing happens after dismiss() has nulled skipView.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogWebBookLoad$5 implements View.OnClickListener {
    public final DialogWebBookLoad dialog;

    public DialogWebBookLoad$5(DialogWebBookLoad dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        DialogWebBookLoad dialog = this.dialog;
        View skipView = dialog.skipView;
        if (skipView == null || dialog.actionBusy) {
            return;
        }
        dialog.actionBusy = true;
        skipView.post(new DialogWebBookLoad$5$1(this));
    }
}

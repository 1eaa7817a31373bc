/*
 * Click handler for the close button added by DialogTabMenu$4; a tap dismisses the dialog, which
 * releases its views.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogTabMenu$5 implements View.OnClickListener {
    public final DialogTabMenu dialog;

    public DialogTabMenu$5(DialogTabMenu dialogTabMenu) {
        this.dialog = dialogTabMenu;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}

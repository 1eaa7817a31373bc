/*
 * Click listener that dismisses the held DialogTabMain on every click, ignoring which view was
 * clicked.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogTabMain$3  implements View.OnClickListener {
    public final DialogTabMain dialog;

    public DialogTabMain$3(DialogTabMain dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}

/*
 * Click listener that forwards each click to DialogTabMain.onViewClick for the held dialog,
 * passing null instead of the clicked view.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogTabMain$8  implements View.OnClickListener {
    public final DialogTabMain dialog;

    public DialogTabMain$8(DialogTabMain dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
		DialogTabMain.onViewClick(this.dialog, null);
    }
}

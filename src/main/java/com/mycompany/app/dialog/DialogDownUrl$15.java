package com.mycompany.app.dialog;

import android.view.View;

/**
 * The download button: the typed name into the chosen folder.
 */
class DialogDownUrl$15 implements View.OnClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$15(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void onClick(View view) {
        dialog.startDown();
    }
}

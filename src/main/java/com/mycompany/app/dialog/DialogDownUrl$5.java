package com.mycompany.app.dialog;

import android.view.View;

/**
 * A tap on the ad frame closes the ad.
 */
class DialogDownUrl$5 implements View.OnClickListener {
    public final DialogDownUrl dialog;

    public DialogDownUrl$5(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.handler != null) {
            dialog.handler.post(new DialogDownUrl$42(dialog));
        }
    }
}

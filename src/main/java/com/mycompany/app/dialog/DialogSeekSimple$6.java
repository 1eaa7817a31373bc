/*
 * Apply button: reports the current mValue to the listener, then dismisses; slider moves on their
 * own never reach the listener.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogSeekSimple$6 implements View.OnClickListener {
    public final DialogSeekSimple dialog;

    public DialogSeekSimple$6(DialogSeekSimple dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if(this.dialog.mListener != null) {
            this.dialog.mListener.onSeek(this.dialog.mValue);
        }

        this.dialog.dismiss();
    }
}

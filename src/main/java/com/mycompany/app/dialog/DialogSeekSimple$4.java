/*
 * Minus button: moves the seek bar one step left, stopping at progress 0; the bar's change
 * listener then converts and displays the new value. After dismiss the null seek bar makes it do
 * nothing.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogSeekSimple$4 implements View.OnClickListener {
    public final DialogSeekSimple dialog;

    public DialogSeekSimple$4(DialogSeekSimple dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if(this.dialog.mSeekView == null) {
        } else {
            int progress = this.dialog.mSeekView.getProgress();
            if(progress - 1 < 0) {
            } else {
                this.dialog.mSeekView.setProgress(progress - 1);
            }
        }
    }
}

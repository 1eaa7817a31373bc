/*
 * Plus button: moves the seek bar one step right unless that would pass getMax, which equals mMax
 * - mMin; the new progress reaches applyValue through the bar's change listener.
 */
package com.mycompany.app.dialog;

import android.view.View;

class DialogSeekSimple$5 implements View.OnClickListener {
    public final DialogSeekSimple dialog;

    public DialogSeekSimple$5(DialogSeekSimple dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if(this.dialog.mSeekView == null) {
        } else {
            int progress = this.dialog.mSeekView.getProgress();
            if(progress + 1 > this.dialog.mSeekView.getMax()) {
            } else {
                this.dialog.mSeekView.setProgress(progress + 1);
            }
        }
    }
}

/*
 * Reset button: opens a confirmation dialog whose confirm action is DialogSeekSimple$10 and whose
 * dismiss listener DialogSeekSimple$11 clears mResetDialog. A click while one is open, or after
 * dismiss, does nothing, so at most one confirmation exists.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.soulbrowser.R;

class DialogSeekSimple$7 implements View.OnClickListener {
    public final DialogSeekSimple dialog;

    public DialogSeekSimple$7(DialogSeekSimple dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if(this.dialog.mActivity == null) {
        } else if(this.dialog.mResetDialog != null) {
        } else {
            this.dialog.dismissResetDialog();
            this.dialog.mResetDialog = new DialogSetMsg(this.dialog.mActivity, R.string.reset_setting, R.string.reset, new DialogSeekSimple$10(this.dialog));
            this.dialog.mResetDialog.setOnDismissListener(new DialogSeekSimple$11(this.dialog));
        }
    }
}

/*
 * Callback passed to showViewNow by DialogSeekSimple$2; it shows the dialog only if dismiss has
 * not released mContentView in the meantime.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.view.MyDialogBottom;

class DialogSeekSimple$8 implements MyDialogBottom.BotViewListener {
    public final DialogSeekSimple dialog;

    public DialogSeekSimple$8(DialogSeekSimple dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onBotView(View view) {
        if(this.dialog.mContentView == null) {
        } else {
            this.dialog.show();
        }
    }
}

/*
 * Passed to showViewNow by DialogWebBookLoad$2; when the bottom view is ready it shows the dialog,
 * unless dismiss() has nulled linearView first.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.view.MyDialogBottom;

class DialogWebBookLoad$7 implements MyDialogBottom.BotViewListener {
    public final DialogWebBookLoad dialog;

    public DialogWebBookLoad$7(DialogWebBookLoad dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onBotView(View botView) {
        DialogWebBookLoad dialog = this.dialog;
        if (dialog.linearView == null) {
            return;
        }
        dialog.show();
    }
}

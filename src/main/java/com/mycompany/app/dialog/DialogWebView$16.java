/*
 * Bottom-sheet callback that shows the dialog once its bottom view is ready, then creates the web
 * view in a later message.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.view.Window;

import com.mycompany.app.view.MyDialogBottom;

class DialogWebView$16 implements MyDialogBottom.BotViewListener {
    public final DialogWebView dialog;

    public DialogWebView$16(DialogWebView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onBotView(View view) {
        // Returns early if the view tree was never built; the 0.6 dim amount is set before show().
        if (this.dialog.mMainLayout == null) {
            return;
        }
        Window window = this.dialog.getWindow();
        if (window != null) {
            window.setDimAmount(0.6f);
        }
        this.dialog.show();
        this.dialog.handler.post(new DialogWebView$17(this.dialog));
    }
}

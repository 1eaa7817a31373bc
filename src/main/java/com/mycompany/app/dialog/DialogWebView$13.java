/*
 * Starts translation when none is busy, a view was clicked and the layout exists. It first closes
 * any current translation. If no control remains, it creates a WebTransControl, stores the clicked
 * view in mTransView and posts DialogWebView$45.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.web.WebTransControl;

class DialogWebView$13 implements View.OnClickListener {
    public final DialogWebView dialog;

    public DialogWebView$13(DialogWebView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (!this.dialog.isTransBusy() && view != null && this.dialog.mMainLayout != null) {
            this.dialog.closeTrans();
            if (this.dialog.mTransControl == null) {
                this.dialog.mTransControl = new WebTransControl(this.dialog.mActivity);
                this.dialog.mTransView = view;
                if (this.dialog.handler != null) {
                    this.dialog.handler.post(new DialogWebView$45(this.dialog));
                }
            }
        }
    }
}

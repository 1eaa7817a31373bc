/*
 * Opens the dialog's page in a new window through the listener; nothing happens unless both the
 * listener and the web view exist.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.web.WebNestView;

class DialogWebView$11 implements View.OnClickListener {
    public final DialogWebView dialog;

    public DialogWebView$11(DialogWebView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.mListener != null && this.dialog.mWebView != null) {
            // Other types pass only mUrl. Type 1 hands over the live web view itself, and mBusy
            // blocks a repeat click until the handover finishes.
            if (this.dialog.mType != 1) {
                this.dialog.mListener.onNewWindow(null, this.dialog.mUrl);
            } else if (!this.dialog.mBusy) {
                this.dialog.mBusy = true;
                try {
                    // The view is detached and the field cleared before the callback, so the
                    // dialog no longer holds it.
                    this.dialog.mWebFrame.removeView(this.dialog.mWebView);
                    WebNestView tmpView = this.dialog.mWebView;
                    this.dialog.mWebView = null;
                    this.dialog.mListener.onNewWindow(tmpView, tmpView.getUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.dialog.mBusy = false;
            }
        }
    }
}

/*
 * Runs when a dialog is dismissed. It calls dismissHmgMenu, dismisses and clears hmgDialog if one
 * is held, calls restoreHmgState, applies any queued bottom view, and finally passes a follow-up
 * runnable to runWhenReady.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$540 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$540(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.dismissHmgMenu();
        if (this.activity.hmgDialog != null) {
            this.activity.hmgDialog.dismiss();
            this.activity.hmgDialog = null;
        }
        this.activity.restoreHmgState();
        if (this.activity.pendingBottomView != null) {
            this.activity.applyPendingBottom();
        }
        // The nested runnable is handed to runWhenReady rather than run here, so the cleanup above
        // finishes first.
        this.activity.runWhenReady(new WebViewActivity$540$1(this));
    }
}

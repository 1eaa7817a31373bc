package com.mycompany.app.web;

import android.content.DialogInterface;

/**
 * The selected text's translation dialog closed: the screen lets it go.
 */
class WebTransDismissListener implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebTransDismissListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.dialogViewTrans = null;
    }
}

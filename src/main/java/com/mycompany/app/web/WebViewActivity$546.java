/*
 * When the media list dialog is dismissed, this calls closeMediaListDialog on the activity.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$546 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$546(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.closeMediaListDialog();
    }
}

/*
 * When the dark guide dialog is dismissed, this calls closeGuideDarkDialog on the activity.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$562 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$562(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.closeGuideDarkDialog();
    }
}

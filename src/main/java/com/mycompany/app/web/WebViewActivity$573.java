/*
 * Dismiss listener that sends any dismissal of the read-settings dialog through dismissSetRead,
 * the same cleanup the apply callback runs.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$573 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$573(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.dismissSetRead();
    }
}

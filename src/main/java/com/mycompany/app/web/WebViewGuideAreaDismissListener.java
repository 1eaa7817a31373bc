/*
 * Passes the dismissal of a guide-area dialog to the activity's onGuideClosed, the same method
 * WebViewGuideAreaListener.onSetting calls before it opens settings.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewGuideAreaDismissListener implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewGuideAreaDismissListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.onGuideClosed();
    }
}

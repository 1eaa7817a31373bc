/*
 * Cleans up after the guide dialog that WebViewGuideAreaListener.onGuide opens. On dismissal it
 * dismisses whatever guideAreaDialog still holds and clears the field, so onGuide can open a new
 * one later.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewGuideDismissListener implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewGuideDismissListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        WebViewActivity webViewActivity=activity;
        if (webViewActivity.guideAreaDialog != null) {
            webViewActivity.guideAreaDialog.dismiss();
            webViewActivity.guideAreaDialog = null;
        }
    }
}

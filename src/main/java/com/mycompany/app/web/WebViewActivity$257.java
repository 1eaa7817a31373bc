/*
 * Opens the font download dialog for the URL parked in the activity's fontUrl field. The field is
 * cleared first, so each parked URL is tried once. Nothing opens while the activity is closing, a
 * dialog is shown or active, or the URL is empty; otherwise other dialogs are closed and
 * DialogDownFont is built with WebViewActivity$545 and $546 as listeners.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogDownFont;

class WebViewActivity$257 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$257(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String fontUrl = activity.fontUrl;
        activity.fontUrl = null;
        if (activity.isClosing() || activity.isDialogShown()
                || TextUtils.isEmpty(fontUrl) || activity.activeDialog != null) {
            return;
        }
        activity.closeDialogs();
        activity.downFontDialog = new DialogDownFont(activity, fontUrl, activity.mPageUrl, activity.isDownSecret(), new WebViewActivity$545(activity));
        activity.downFontDialog.setOnDismissListener(new WebViewActivity$546(activity));
    }
}

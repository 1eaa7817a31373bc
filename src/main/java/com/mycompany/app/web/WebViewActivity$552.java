/*
 * When the link preview dialog is dismissed, this calls closeLinkPreviewDialog; the URL link
 * dialog is not touched.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$552 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$552(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.closeLinkPreviewDialog();
    }
}

/*
 * When the preview dialog is dismissed, this closes it and resets previewFromVideo, so the next
 * preview starts with the non-video label and save path.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$548 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$548(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.closePreviewDialog();
        this.activity.previewFromVideo = false;
    }
}

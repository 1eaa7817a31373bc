/*
 * When the video list dialog is dismissed, this closes it through the activity and then posts a
 * runnable that refreshes the video button on a later main-thread pass.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$543 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$543(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.closeVideoListDialog();
        if (this.activity.mainLayout != null) {
            // If mainLayout is null, no runnable is posted and the button refresh does not happen.
            this.activity.mainLayout.post(new WebViewActivity$543$1(this));
        }
    }
}

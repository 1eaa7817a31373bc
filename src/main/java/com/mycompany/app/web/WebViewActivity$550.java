/*
 * Closes the video list dialog, then posts WebViewActivity$550$1, so the download dialog opens on
 * a later main-thread pass.
 */
package com.mycompany.app.web;

class WebViewActivity$550 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$550(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.closeVideoListDialog();
        if (this.activity.mainLayout != null) {
            this.activity.mainLayout.post(new WebViewActivity$550$1(this));
        }
    }
}

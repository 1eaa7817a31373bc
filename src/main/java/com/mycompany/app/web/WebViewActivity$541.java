/*
 * When the bottom dialog reports that the user has shown it, this applies any bottom view that is
 * still queued; if none is pending, nothing happens.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyDialogBottom;

class WebViewActivity$541 implements MyDialogBottom.UserShowListener {
    public final WebViewActivity activity;

    public WebViewActivity$541(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUserShow() {
        if (this.activity.pendingBottomView != null) {
            this.activity.applyPendingBottom();
        }
    }
}

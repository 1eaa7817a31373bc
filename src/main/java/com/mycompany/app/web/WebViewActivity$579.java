/*
 * Bottom-dialog show listener that refreshes the activity's overlay when the dialog reports
 * onUserShow, and does nothing while no overlay view exists.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyDialogBottom;

class WebViewActivity$579 implements MyDialogBottom.UserShowListener {
    public final WebViewActivity activity;

    public WebViewActivity$579(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUserShow() {
        if (activity.overlayView != null) {
            activity.updateOverlay();
        }
    }
}

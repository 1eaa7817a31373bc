/*
 * Dismiss listener for the view-source dialog: it lets the activity close the source view,
 * releases dialogViewSrc, refreshes the overlay when one exists, and posts $578$1 so the window
 * reapplies its status and navigation bar hiding.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

// 소스 보기
class WebViewActivity$578 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$578(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.closeViewSrc();
        if (activity.dialogViewSrc != null) {
            activity.dialogViewSrc.dismiss();
            activity.dialogViewSrc = null;
        }
        if (activity.overlayView != null) {
            activity.updateOverlay();
        }
        // Without a main handler the bar flags are not reapplied.
        if (activity.mMainHandler == null) {
            return;
        }
        activity.mMainHandler.post(new WebViewActivity$578$1(this));
    }
}

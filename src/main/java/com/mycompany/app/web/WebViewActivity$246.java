/*
 * Makes the activity's back view visible when no blocking state holds, once this runnable runs.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$246 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$246(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Search mode, an overlay, a nonzero zone mode, or a bottom bar while the main layout has
        // bottom padding each leave the back view unchanged; the padding is read only when the bar
        // is at the bottom and the layout exists.
        if (activity.isSearchMode || activity.overlayView != null || activity.zoneMode != 0
                || (activity.barAtBottom && activity.mainLayout != null && activity.mainLayout.getPaddingBottom() != 0)) {
            return;
        }
        if (activity.backView != null) {
            activity.backView.setVisibility(View.VISIBLE);
        }
    }
}

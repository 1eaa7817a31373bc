/*
 * Tab limit listener. When the limit is reported as reached, it removes old tabs and updates the
 * tab count right away, then posts the saving and redrawing to the main layout. A false flag does
 * nothing.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$62 implements WebViewActivity.TabLimitListener {
    public final WebViewActivity activity;

    public WebViewActivity$62(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabLimit(boolean limit) {
        if (limit) {
            int code = WebViewActivity.sViewMode;
            WebViewActivity activity = this.activity;
            activity.removeOldTabs();
            activity.updateTabCount();
            View l2 = activity.mainLayout;
            if (l2 != null) {
                // If the main layout is gone, the tab state is neither saved nor redrawn here.
                l2.post(new WebViewActivity$62$1(this));
            }
        }
    }
}

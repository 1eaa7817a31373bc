/*
 * Acts on canForward from the previous step. It goes forward in the page history when it can. When
 * PrefZtwo.navSwipe is on and there is no history, it steps to the next frame item through
 * navigateTab. navLoading is cleared on every path.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefZtwo;

class WebViewActivity$161 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$161(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        boolean z = this.activity.canForward;
        if (this.activity.webFrame != null && this.activity.webView != null) {
            // With navSwipe off and no history, neither branch moves anything.
            if (!PrefZtwo.navSwipe || z) {
                if (z) {
                    this.activity.ignoreNav = false;
                    this.activity.webView.goForward();
                }
            } else if (this.activity.webFrame != null && this.activity.webFrame.tabs != null) {
                // No page history to go forward to: step to the next item of the frame instead
                int size = this.activity.webFrame.tabs.size();
                // Needs at least two items and a current index below the last one. For example, 3
                // items allow a step from index 0 or 1 but not from 2.
                if (size >= 2) {
                    int i = size - 1;
                    if (this.activity.webFrame.currentIndex < i) {
                        this.activity.ignoreNav = false;
                        this.activity.navigateTab(4, false, null);
                    }
                }
            }
            this.activity.navLoading = false;
            return;
        }
        this.activity.navLoading = false;
    }
}

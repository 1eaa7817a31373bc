package com.mycompany.app.web;

import com.mycompany.app.pref.PrefZtwo;

/**
 * Shows the tab before the current one; from the first tab it wraps to the last when the tabSwipe
 * pref is on.
 */
class TabSwipeTask implements Runnable {
    public final WebViewActivity activity;

    public TabSwipeTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.tabList == null || activity.tabList.size() < 2) {
            return;
        }
        int index = activity.tabIndex - 1;
        if (index < 0) {
            if (!PrefZtwo.tabSwipe) {
                return;
            }
            index = activity.tabList.size() - 1;
        }
        activity.selectTab(index, true);
    }
}

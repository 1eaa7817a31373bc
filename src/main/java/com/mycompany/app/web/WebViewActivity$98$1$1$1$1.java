/*
 * Inserts the tab entry for the current frame and stores its index in tabIndex. It marks the entry
 * when requested, then hands the rest of the request to WebViewActivity$99 through load* fields.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$98$1$1$1$1 implements Runnable {
    public final WebViewActivity$98$1$1$1 parent;
    public WebViewActivity$98$1$1$1$1(WebViewActivity$98$1$1$1 activity) { this.parent = activity; }
    @Override
    public final void run() {
        // Walks four parent links back to the activity held by WebViewActivity$98.
        WebViewActivity $activity = this.parent.parent.parent.parent.activity;
        WebNestFrame webNest = $activity.tabFrame;
        String url = $activity.tabUrl;
        boolean black = $activity.tabBlack;
        boolean shortcut = $activity.tabShortcut;
        boolean folder = $activity.tabFolder;
        boolean search = $activity.tabSearch;
        // tabReuse and tabReload are read into locals named strict and reuse and stored as
        // loadReuse and loadReload with their values kept.
        boolean strict = $activity.tabReuse;
        WebViewActivity.TabAddListener addListener = $activity.tabListener;
        boolean barColor = $activity.tabBarColor;
        boolean reuse = $activity.tabReload;
        $activity.tabFrame = null;
        $activity.tabUrl = null;
        $activity.tabListener = null;
        WebTabAdapter.WebTabItem item = null;
        if ($activity.webFrame != null) {
            item = $activity.webFrame.getBackItem();
        }
        // Insert position is the frame's back item position when it has one; for example, a back
        // item at position 3 inserts at 3. Otherwise getTabInsertPos is used, told whether the tab
        // is black or shortcut.
        $activity.tabIndex = $activity.addTabItem(item != null ? item.position : $activity.getTabInsertPos(black || shortcut), url, $activity.webFrame, black, shortcut);
        // barColor comes from addBarColor, and the new tab is marked only when tabIndex resolves
        // to an item.
        if (barColor) {
            WebTabAdapter.WebTabItem tab = $activity.getTabItem($activity.tabIndex);
            if (tab != null) {
                tab.isMarked = true;
            }
        }
        $activity.loadFrame = webNest;
        $activity.loadUrl = url;
        $activity.loadFolder = folder;
        $activity.loadSearch = search;
        $activity.loadReuse = strict;
        $activity.loadListener = addListener;
        $activity.loadReload = reuse;
        View mainView = $activity.mainLayout;
        if (mainView == null) {
            return;
        }
        mainView.post(new WebViewActivity$99($activity));
    }
}

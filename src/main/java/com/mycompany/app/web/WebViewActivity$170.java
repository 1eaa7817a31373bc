/*
 * Handles tab bar adapter events. A click either opens an edit and delete popup or reloads or
 * selects the tab. A refresh pushes tabIndex and tabList back to the adapter. A list update
 * replaces both and reloads the tab view. A long press shows the menu and starts a drag. An expand
 * either opens a WebTabBarSubView or selects a tab.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;

import java.util.ArrayList;

class WebViewActivity$170 implements WebTabBarAdapter.TabBarListener {
    public final WebViewActivity activity;

    public WebViewActivity$170(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onTabBarClick(int i, View view, boolean z) {
        // When z is set, the click opens a popup, and only while tabMenu is null, so a second
        // request while a menu is open does nothing.
        if (z) {
            if (this.activity.tabMenu == null) {
                this.activity.hideTabMenu();
                if (view != null) {
                    ArrayList arrayList = new ArrayList<>();
                    arrayList.add(new MyPopupAdapter.PopMenuItem(0, R.string.edit));
                    arrayList.add(new MyPopupAdapter.PopMenuItem(1, R.string.delete));
                    // The popup is kept as both popupMenu and tabMenu. Items 0 and 1 are edit and
                    // delete, and WebViewActivity$318 receives the tab index i to act on the
                    // choice.
                    this.activity.popupMenu = this.activity.tabMenu = new MyPopupMenu(this.activity, this.activity.mainLayout, view, arrayList, MainUtil.isNightMode(this.activity.nightMode), new WebViewActivity$318(this.activity, i));
                    if (this.activity.mainLayout != null) {
                        this.activity.mainLayout.post(new WebViewActivity$319(this.activity));
                    }
                }
            }
        } else if (this.activity.webFrame != null && !this.activity.isBlocked() && !this.activity.tabSwitching) {
            // Clicking the current tab reloads it; any other index selects that tab.
            if (i == this.activity.tabIndex) {
                this.activity.reloadPage();
            } else {
                this.activity.selectTab(i, false);
            }
        }
    }

    @Override
    public final void onTabBarRefresh() {
        if (this.activity.tabBarAdapter != null) {
            // Errors from updateTabs are printed and swallowed, so this callback never throws back
            // into the adapter.
            try {
                this.activity.tabBarAdapter.updateTabs(this.activity.tabIndex, this.activity.tabList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onTabListUpdated(int i, ArrayList arrayList) {
        // A null or empty list shows the empty state and keeps the old tabList and tabIndex.
        if (arrayList == null || arrayList.isEmpty()) {
            this.activity.showEmptyState(false);
            return;
        }
        // The list and index are set before loadTabView, which then reports through
        // WebViewActivity$170$1 to onTabsChanged.
        this.activity.tabList = arrayList;
        this.activity.tabIndex = i;
        this.activity.loadTabView(new WebViewActivity$170$1(this));
    }

    @Override
    public final void onTabBarLongPress(WebTabBarAdapter.WebTabBarHolder holder, View view, int i, int i2, boolean z) {
        WebViewActivity.showMenuAt(this.activity, view, -1, i, z);
        if (this.activity.tabTouchHelper != null) {
            // Both drag bounds start at i2, so if dragStart still equals dragEnd when the drag
            // ends, no tab moved; see WebViewActivity$171$1.
            this.activity.dragStart = i2;
            this.activity.dragEnd = i2;
            this.activity.tabTouchHelper.startDrag(holder);
        }
    }

    @Override
    public final void onTabBarExpand(int i, int i2, int i3, boolean z) {
        // With z set, the sub view opens only if the activity is not blocked and the adapter
        // exists; otherwise the call just returns. Without z, tab i2 is selected.
        if (z) {
            if (!this.activity.isBlocked()) {
                this.activity.prepareTabSwitch();
                if (this.activity.tabBarAdapter != null) {
                    int startX = this.activity.getTabStartX();
                    int endX = this.activity.getTabEndX();
                    WebTabBarSubView webTabBarSubView = new WebTabBarSubView(this.activity);
                    webTabBarSubView.fromTabBar = true;
                    webTabBarSubView.activity = this.activity;
                    this.activity.tabSubView = webTabBarSubView;
                    // WebViewActivity$177 is the sub view's callback, and WebViewActivity$178 is
                    // posted after show returns.
                    webTabBarSubView.show(this.activity.mainLayout, i, this.activity.tabList, this.activity.tabIndex, i2, i3, this.activity.nightMode, startX, endX, new WebViewActivity$177(this.activity));
                    if (this.activity.mMainHandler != null) {
                        this.activity.mMainHandler.post(new WebViewActivity$178(this.activity));
                    }
                }
            }
            return;
        }
        this.activity.selectTab(i2, true);
    }
}

/*
 * Listener for the main tab dialog that turns its add, select and list callbacks into calls on the
 * activity. Add and select close the dialog first, then post the real work to mainLayout, so it
 * runs on a later pass of the UI loop after the close. Picking a tab in the other sync mode stores
 * its index in PrefSync and switches through changeSyncMode, parking any saved list in
 * mPendingTabList and mPendingTabIndex. $523 holds the same logic for the tab list dialog.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogTabMain;
import com.mycompany.app.pref.PrefSync;

import java.util.ArrayList;

class WebViewActivity$520 implements DialogTabMain.ListTabListener {
    public final WebViewActivity activity;

    public WebViewActivity$520(WebViewActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onTabAdd(final boolean hasSave, final ArrayList tabList, final int viewIdx, final boolean changeSync) {
        this.activity.closeTabMainDialog();
        if (this.activity.mainLayout != null) {
            // With a null mainLayout the dialog still closes, but nothing is added.
            this.activity.mainLayout.post(new Runnable() {
                @Override
                public void run() {
                    WebViewActivity.addTabFromList(activity, hasSave, tabList, viewIdx, changeSync);
                }
            });
        }
    }

    @Override
    public void onTabList(int viewIdx, ArrayList tabList) {
        this.activity.setTabList(viewIdx, tabList);
    }

    @Override
    public void onTabSelect(final boolean hasSave, final ArrayList tabList, final int viewIdx, final boolean changeSync) {
        this.activity.closeTabMainDialog();
        if (this.activity.mainLayout != null) {
            this.activity.mainLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Example: with secret mode off, a pick with changeSync true stores viewIdx in
                    // mSecretIndex and then switches the activity into secret mode.
                    if (PrefSync.mSecretMode != changeSync) {
                        // Only a saved list is parked as pending; without one only the index is
                        // stored before the switch.
                        if (hasSave) {
                            activity.mPendingTabList = tabList;
                            activity.mPendingTabIndex = viewIdx;
                        }
                        if (changeSync) {
                            PrefSync.mSecretIndex = viewIdx;
                        } else {
                            PrefSync.mTabIndex = viewIdx;
                        }
                        activity.changeSyncMode(changeSync);
                    } else if (hasSave) {
                        activity.setTabList(viewIdx, tabList);
                    } else {
                        activity.selectTab(viewIdx, false);
                    }
                }
            });
        }
    }

    @Override
    public int getWebWidth() {
        // Width is reported as 0 when there is no web body.
        if (this.activity.webBody == null) {
            return 0;
        }
        return this.activity.webBody.getRectWidth();
    }

    @Override
    public void onTabUpdate() {
        if (this.activity.tabBarAdapter != null) {
            this.activity.tabBarAdapter.notifyDataSetChanged();
        }
    }
}

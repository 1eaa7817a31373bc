/*
 * Handles the popup listing a group chip's tabs.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.view.MyPopupMenu;

/**
 * The tabs of a group chip: the tapped one shows.
 */
class WebViewActivity$177 implements MyPopupMenu.MyPopupListener {
    public final WebViewActivity activity;

    public WebViewActivity$177(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(View view, int index) {
        // The popup's index is passed straight to selectTab as the tab index.
        activity.selectTab(index, true);
        return true;
    }

    @Override
    public final void onDismiss() {
        // Once tabSubView is null, a posted $178 does nothing.
        activity.tabSubView = null;
    }
}

/*
 * Each item chosen in the address popup goes to WebViewActivity.onMoreItem and is reported as
 * handled. When the popup closes, the activity's urlPopup and currentMenu are both set to null.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.view.MyPopupMenu;

/**
 * The address popup of command 51: its items run as WebViewActivity.onMoreItem tells.
 */
class UrlPopupListener implements MyPopupMenu.MyPopupListener {
    public final WebViewActivity activity;

    public UrlPopupListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(View view, int which) {
        WebViewActivity.onMoreItem(activity, which);
        return true;
    }

    @Override
    public void onDismiss() {
        activity.urlPopup = null;
        activity.currentMenu = null;
    }
}

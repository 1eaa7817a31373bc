/*
 * Listener for the book popup menu. Dismissing it closes the popup and clears the menu source,
 * path and title recorded for the item the menu was opened on. A click is passed to onBookMenuItem
 * only while bookPopup is still set.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.view.MyPopupMenu;

class WebViewActivity$617 implements MyPopupMenu.MyPopupListener {
    public final WebViewActivity activity;

    public WebViewActivity$617(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        int code = WebViewActivity.sViewMode;
        WebViewActivity activity = this.activity;
        activity.closeBookPopup();
        activity.menuSource = null;
        activity.menuPath = null;
        activity.menuTitle = null;
    }

    @Override
    public final boolean onMenuItemClick(View view, int type) {
        // Both branches report the click as handled.
        if (activity.bookPopup == null) {
            return true;
        }
        WebViewActivity.onBookMenuItem(activity, type);
        return true;
    }
}

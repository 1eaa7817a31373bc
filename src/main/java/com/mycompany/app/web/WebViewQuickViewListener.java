/*
 * Connects the web view's QuickView to the activity for the quick page. Only the menu, item click,
 * item menu, refresh and edit mode events reach the activity, and isWideScreen and getWebBody read
 * from it. The other callbacks are empty, and the select, search, edit and news mode queries, the
 * top offset and the touch handler all answer false or 0.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.quick.QuickView;
import com.mycompany.app.view.MyWebBody;

import java.util.List;

class WebViewQuickViewListener implements QuickView.QuickViewListener {
    public final WebViewActivity activity;

    public WebViewQuickViewListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isSelectMode() {
        return false;
    }

    @Override
    public final boolean isWideScreen() {
        return activity.isWideScreen();
    }

    @Override
    public final int getTopOffset() {
        return 0;
    }

    @Override
    public final MyWebBody getWebBody() {
        return activity.webBody;
    }

    @Override
    public final void onMenuClick() {
        activity.showQuickMenu();
    }

    @Override
    public final void onSettingClick() {
    }

    @Override
    public final void onMoreClick(View anchor) {
    }

    @Override
    public final void onItemLongClick(QuickAdapter.QuickItem item) {
    }

    @Override
    public final void onItemChecked(QuickAdapter.QuickItem item, boolean list) {
    }

    @Override
    public final void onItemClick(QuickAdapter.QuickItem item) {
        // Item clicks and item menus go to WebViewActivity's static helpers along with this
        // activity.
        WebViewActivity.openQuickItem(activity, item);
    }

    @Override
    public final void onItemMenu(QuickAdapter.QuickItem item, int index) {
        WebViewActivity.showQuickItemMenu(activity, item, index);
    }

    @Override
    public final void onNewsClick() {
    }

    @Override
    public final boolean isSearchMode() {
        return false;
    }

    @Override
    public final void onNewsList(List list) {
    }

    @Override
    public final void onRefresh() {
        if (activity.webView != null
                && activity.webView.quickView != null) {
            // A refresh resets the quick view and also refreshes the quick search panel, when each
            // exists.
            activity.webView.quickView.resetView(true);
        }
        if (activity.quickSearch != null) {
            activity.quickSearch.refresh();
        }
    }

    @Override
    public final void onEditMode(boolean quick) {
        // Entering and leaving edit mode both set quick state 2. Only leaving also calls
        // updateQuickSearch with false and -1.
        activity.setQuickState(2, quick);
        if (!quick) {
            WebViewActivity.updateQuickSearch(activity,false,-1);
        }
    }

    @Override
    public final boolean isEditMode() {
        return false;
    }

    @Override
    public final boolean onTouch(float x, float y, int action) {
        // No touch is ever reported as handled here.
        return false;
    }

    @Override
    public final void onScrollTop() {
    }

    @Override
    public final void onBackClick() {
    }

    @Override
    public final void onSearchText(int code, String value1) {
    }

    @Override
    public final void onSearchClose() {
    }

    @Override
    public final void onNewsRefresh() {
    }

    @Override
    public final boolean isNewsMode() {
        return false;
    }

    @Override
    public final void onSearchAction(int code, int type, int action, String value, int state) {
    }
}

/*
 * Callback set on the quick sub view that forwards its events to the activity: back checks, bar
 * mode changes, closing, searches and opening items. Opening an item goes through static helpers
 * of WebViewActivity.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.quick.QuickSubView;

class WebViewActivity$471 implements QuickSubView.QuickSubListener {
    public final WebViewActivity activity;

    public WebViewActivity$471(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final boolean canGoBack() {
        return this.activity.canGoBack();
    }

    @Override
    public final void onSearchModeChanged(boolean isEdit) {
        // Bar mode 3 is applied with the edit state; the title is hidden only on entering edit
        // mode and is not restored here.
        this.activity.applyBarMode(3, isEdit);
        if (isEdit) {
            this.activity.setTitleVisible(false);
        }
    }

    @Override
    public final void dismissQuickView() {
        this.activity.hideQuickView();
    }

    @Override
    public final void onQuickSearch(String query) {
        // The sub view is closed first; without a webView the query is dropped. An empty query
        // only hides the search bar, and flag 8 chooses between loadUrl with the query and
        // loadSearchUrl.
        this.activity.hideQuickSubView();
        if (this.activity.webView != null) {
            this.activity.pendingSearch = false;
            this.activity.setSearchVisible(false);
            if (!TextUtils.isEmpty(query)) {
                if (MainUtil.hasFlag(8)) {
                    this.activity.loadUrl(null, query, true, null);
                } else {
                    this.activity.loadSearchUrl(query, null);
                }
            }
        }
    }

    @Override
    public final void openQuickItem(QuickAdapter.QuickItem item) {
        WebViewActivity.handleQuickItem(this.activity, item);
    }

    @Override
    public final void openQuickItemAt(QuickAdapter.QuickItem item, int position) {
        WebViewActivity.handleQuickItemAt(this.activity, item, position);
    }

    @Override
    public final void hideQuickSubView() {
        this.activity.hideQuickSubView();
    }
}

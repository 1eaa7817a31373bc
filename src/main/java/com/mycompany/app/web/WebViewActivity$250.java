/*
 * Routes search adapter callbacks into the activity. A selection fills the search field, and item
 * clicks go to the static openSearchItem. Item updates, clipboard text, pad height and refreshes
 * go to the quick-search view. Callbacks that use the search field or the quick-search view do
 * nothing when it is null.
 */
package com.mycompany.app.web;

class WebViewActivity$250 implements WebSearchAdapter.WebSearchListener {
    public final WebViewActivity activity;

    public WebViewActivity$250(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(int position, String url) {
        if (activity.searchEdit == null) {
            return;
        }
        activity.searchEdit.setSearchText(position, url);
    }

    @Override
    public final void onItemUpdate(int position, boolean remove) {
        // Item updates reach the quick-search view only while search mode is on.
        if (activity.isSearchMode && activity.quickSearch != null) {
            activity.quickSearch.updateItem(position, remove);
        }
    }

    @Override
    public final boolean isNotShortcut() {
        // Returns true for any page URL other than the bundled shortcut page, including a null
        // URL, since equals is called on the constant.
        return !"file:///android_asset/shortcut.html".equals(activity.mPageUrl);
    }

    @Override
    public final void onLoadClip(String search) {
        if (activity.quickSearch == null) {
            return;
        }
        activity.quickSearch.setLoadClip(search);
    }

    @Override
    public final void onItemClick(WebSearchAdapter.SearchItem item) {
        WebViewActivity.openSearchItem(activity, item);
    }

    @Override
    public final int getPadHeight() {
        // Reports a pad height of 0 when there is no quick-search view.
        return activity.quickSearch == null ? 0 : activity.quickSearch.getOutPadHeight();
    }

    @Override
    public final void onRefresh() {
        if (activity.quickSearch != null) {
            activity.quickSearch.refreshList();
        }
    }
}

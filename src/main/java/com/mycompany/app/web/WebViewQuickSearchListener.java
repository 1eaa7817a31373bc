/*
 * Connects the QuickSearch panel to the activity. Text updates go to the editAuto input, and item
 * clicks, keys, engine changes and actions go to WebViewActivity helpers. onClose, onSearch and
 * onEngine hide the panel by clearing quickSearchShown and calling showQuickSearch(false).
 * onSearch, onEngine and onAction do nothing without a web view.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.quick.QuickAdd;
import com.mycompany.app.quick.QuickSearch;
import com.mycompany.app.view.MyWebBody;

class WebViewQuickSearchListener implements QuickSearch.QuickSearchListener {
    public final WebViewActivity activity;

    public WebViewQuickSearchListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSetText(int type, String source) {
        if (activity.editAuto == null) {
            return;
        }
        activity.editAuto.setInput(type, source);
    }

    @Override
    public final MyWebBody getWebBody() {
        return activity.webBody;
    }

    @Override
    public final void onItemClick(WebSearchAdapter.SearchItem item) {
        WebViewActivity.openSearchItem(activity, item);
    }

    @Override
    public final void onSearchKey(String key) {
        activity.handleSearchKey(key);
    }

    /**
     * @param source 被搜索的字符串
     */
    @Override
    public final void onAppendText(String source) {
        if (TextUtils.isEmpty(source) || activity.editAuto == null) {
            return;
        }
        // Unlike onSetText, the first argument here is the length of the text, for example 5 for
        // hello.
        activity.editAuto.setInput(source.length(), source);
    }

    @Override
    public final void onClose() {
        activity.quickSearchShown = false;
        activity.showQuickSearch(false);
    }

    /**
     * @param source 被搜索的字符串
     */
    @Override
    public final void onSearch(int type, String source) {
        WebViewActivity topActivity=activity;
        if (topActivity.webView == null) {
            return;
        }
        // The panel is hidden before the type is checked, so it closes even when the text is empty
        // or the type is neither 0 nor 1, and in those cases nothing is opened.
        topActivity.quickSearchShown = false;
        topActivity.showQuickSearch(false);
        if (type == 0) { // 搜索
            if (!TextUtils.isEmpty(source)) {
                // With flag 8 set the text goes to loadUrl, otherwise to loadInput.
                if (MainUtil.hasFlag(8)) {
                    topActivity.loadUrl(null, source, true, null);
                } else {
                    topActivity.loadInput(source, null);
                }

            }
        } else if (type == 1) {
            // Type 1 opens QuickAdd for a result with request code 0. On the quick page no extras
            // are added. Otherwise the current page's path URL and title are sent as EXTRA_PATH
            // and EXTRA_NAME.
            final Intent intent = new Intent(topActivity.appContext, QuickAdd.class);
            if (!topActivity.quickPage) {
                String path = WebViewActivity.toPathUrl(topActivity.getPageUrl(false));
                intent.putExtra("EXTRA_PATH", path);
                intent.putExtra("EXTRA_NAME", topActivity.getPageTitle(topActivity.webView, path));
            }
            topActivity.startActivityForResult(intent, 0);
        }
    }

    @Override
    public final void onEngine(int type) {
        if (activity.webView == null) {
            return;
        }
        // The chosen engine type is applied through updateQuickSearch before the panel closes.
        WebViewActivity.updateQuickSearch(activity,true,type);
        activity.quickSearchShown = false;
        activity.showQuickSearch(false);
    }

    @Override
    public final void onAction(int code, int type, int action, String value, int state) {
        if (activity.webView == null) {
            return;
        }
        // The helper takes state before value, the reverse of this callback's order.
        WebViewActivity.runQuickSearchAction(activity,code,type,action,state,value);
    }
}

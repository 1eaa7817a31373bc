package com.mycompany.app.web;

import android.text.TextUtils;

/**
 * Last step of opening a tab: the new tab is kept as the current one, a new view loads its address, the tab bar
 * shows it and the caller is told.
 */
class WebViewActivity$100 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$100(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebViewActivity.TabAddListener listener = activity.doneListener;
        boolean search = activity.doneSearch;
        activity.doneListener = null;
        activity.setCurrentTab(activity.tabIndex);
        if (activity.addBackItem != null && activity.webFrame != null) {
            activity.webFrame.setBackItem(activity.addBackItem);
        }
        activity.addBackItem = null;
        if (activity.webView != null && TextUtils.isEmpty(activity.webView.getUrl()) && !activity.doneReuse) {
            activity.startLoad(true);
        }
        activity.updateTabView(2, true);
        if (search && activity.editAuto != null) {
            activity.editAuto.requestFocus();
        }
        if (listener != null) {
            listener.onTabAdded(true);
        }
    }
}

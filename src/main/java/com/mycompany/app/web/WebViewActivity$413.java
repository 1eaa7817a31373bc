/*
 * Applies the desk-mode choice z from the desk dialog. It sets the mode on the web view and the
 * current tab item, switches the user agent, reloads the page when the loaded mode no longer
 * matches, and refreshes the desk state.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetDesk;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtwo;

// 데스크 보기 이벤트
class WebViewActivity$413 implements DialogSetDesk.SetDeskListener {
    public final WebViewActivity activity;

    public WebViewActivity$413(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onResult(boolean z) {
        // Without a web view it returns before dismissDeskDialog, so nothing is dismissed here.
        if (activity.webView == null) {
            return;
        }
        activity.dismissDeskDialog();
        activity.webView.setDeskMode(z);
        WebTabAdapter.WebTabItem item = activity.getTabItem(activity.tabIndex);
        if (item != null) {
            // The tab item is refreshed with the web view's current URL and title along with the
            // new mode.
            item.url = activity.webView.getUrl();
            item.title = activity.getPageTitle(activity.webView, item.url);
            item.deskMode = z;
            activity.updateTabItem(item);
        }
        if (z) {
            MainUtil.setAgentString(activity.webView.getSettings(), MainUtil.getDeskAgent(activity.appContext));
        } else {
            activity.webView.setUserAgent(activity.appContext, PrefZtwo.mUserAgent, null);
        }
        // The page reloads only when the mode it was loaded with differs from the mode now set.
        // For example, mLoadedDesk false with z true reloads mPageUrl with mPageReferer; picking
        // the same mode does not reload.
        if (activity.mLoadedDesk != activity.webView.getDeskMode()) {
            MainUtil.loadWebUrl(activity.webView, activity.mPageUrl, activity.mPageReferer);
        }
        activity.refreshDeskState();
    }
}

/*
 * Runs the activity's page-finished handling. It then records the current URL and title in history
 * when not in private mode and history saving is on. Finally it clears the loading flag and marks
 * the page done.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;

class PageFinishedRunnable implements Runnable {

    private final WebViewActivity.LocalWebViewClient client;

    PageFinishedRunnable(WebViewActivity.LocalWebViewClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        WebViewActivity.handlePageFinished(client.activity);
        if (!client.activity.isPrivateMode() && PrefWeb.saveHistory) {
            if (client.activity.webView != null) {
                client.activity.webView.addHistory(
                        client.activity.mPageUrl, client.activity.pageTitle, true);
            }
        }
        MainUtil.setPageLoading(client.activity.appContext, false);
        client.activity.setPageDone(true);
    }
}

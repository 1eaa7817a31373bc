/*
 * Refreshes page views after a page start and posts a follow-up task on the main handler. At most
 * once per distinct URL, it marks the URL checked, remembers it and posts a second task.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

class PageStartedInnerRunnable implements Runnable {

    private final PageStartedRunnable parent;

    PageStartedInnerRunnable(PageStartedRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        WebViewActivity.LocalWebViewClient client = parent.client;
        client.activity.refreshPageViews();
        if (client.activity.mMainHandler != null) {
            client.activity.mMainHandler.post(new WebViewActivity$235(client.activity));
        }
        // urlChecked and checkedUrl together prevent repeats: an empty URL, or one equal to the
        // last checked URL, posts nothing.
        if (!client.activity.urlChecked) {
            String url = client.activity.mPageUrl;
            if (!TextUtils.isEmpty(url) && !url.equals(client.activity.checkedUrl)) {
                client.activity.urlChecked = true;
                client.activity.checkedUrl = url;
                if (client.activity.mMainHandler != null) {
                    client.activity.mMainHandler.post(new WebViewActivity$255(client.activity));
                }
            }
        }
    }
}

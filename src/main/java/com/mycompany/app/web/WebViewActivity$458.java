package com.mycompany.app.web;

/**
 * A news load that still runs 200 ms after it began shows its progress on the quick page.
 */
class WebViewActivity$458 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$458(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.newsLoading && activity.webView != null) {
            activity.webView.setNewsProgress(activity.newsProgress);
        }
    }
}

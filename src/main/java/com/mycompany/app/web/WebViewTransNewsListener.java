/*
 * Receives translated-news load results from MainTransNews and supplies the web view's getTransPos
 * value, or 0 when there is no web view.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainTransNews;

class WebViewTransNewsListener implements MainTransNews.TransNewsListener {
    public final WebViewActivity activity;

    public WebViewTransNewsListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded(boolean finished) {
        if (activity.transNews == null) {
            return;
        }
        // An unfinished load releases and drops the loader, so later callbacks return at the null
        // check, while a finished load keeps it. In both cases the web view receives the finished
        // flag.
        if (!finished) {
            if (activity.transNews != null) {
                activity.transNews.release();
                activity.transNews = null;
            }
        }
        if (activity.webView != null) {
            activity.webView.setTransLoaded(finished);
        }
    }

    @Override
    public final int getTransPos() {
        if (activity.webView == null) {
            return 0;
        }
        return activity.webView.getTransPos();
    }
}

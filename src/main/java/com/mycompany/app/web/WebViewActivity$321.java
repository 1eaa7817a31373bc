package com.mycompany.app.web;

/**
 * After the quick page's menu opened: the search panel of the address bar gives way to it.
 */
class WebViewActivity$321 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$321(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.quickPopup != null) {
            activity.showQuickSearch(false);
        }
    }
}

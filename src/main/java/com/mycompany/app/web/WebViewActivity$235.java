package com.mycompany.app.web;

/**
 * Posted when a page starts: the current tab takes the page's address.
 */
class WebViewActivity$235 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$235(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebViewActivity.updatePageState(activity);
    }
}

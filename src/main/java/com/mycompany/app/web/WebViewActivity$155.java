/*
 * First link of a chain of posted runnables that restores a tab. It moves pendingItem and
 * pendingListener into backItem and backListener, prepares the web view, and then posts
 * WebViewActivity$156 on mainLayout.
 */
package com.mycompany.app.web;

class WebViewActivity$155 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$155(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        WebTabAdapter.WebTabItem webTabItem = this.activity.pendingItem;
        WebViewActivity.PrevPageListener prevPageListener = this.activity.pendingListener;
        // Both fields are cleared before any branch, so a consumed item is never picked up twice.
        // On the early exit the listener is still told it is done, and tabLoading is reset.
        this.activity.pendingItem = null;
        this.activity.pendingListener = null;
        if (webTabItem == null || this.activity.webFrame == null) {
            if (prevPageListener != null) {
                prevPageListener.onDone();
            }
            this.activity.tabLoading = false;
            return;
        }
        WebViewActivity.prepareWebView(this.activity.webView);
        this.activity.backItem = webTabItem;
        this.activity.backListener = prevPageListener;
        if (this.activity.mainLayout != null) {
            this.activity.mainLayout.post(new WebViewActivity$156(this.activity));
        }
    }
}

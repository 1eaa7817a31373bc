/*
 * Runs the activity's page-started handling, then posts PageStartedInnerRunnable so that the view
 * refresh runs as a later main-thread message. With no handler, the second step is skipped.
 */
package com.mycompany.app.web;

class PageStartedRunnable implements Runnable {

    final WebViewActivity.LocalWebViewClient client;

    PageStartedRunnable(WebViewActivity.LocalWebViewClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        WebViewActivity.handlePageStarted(client.activity);
        if (client.activity.mMainHandler == null) {
            return;
        }
        client.activity.mMainHandler.post(new PageStartedInnerRunnable(PageStartedRunnable.this));
    }
}

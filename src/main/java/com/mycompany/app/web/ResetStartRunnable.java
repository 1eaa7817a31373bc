/*
 * Calls only the activity's page-started handling, without posting the follow-up work that
 * PageStartedRunnable queues on the main handler.
 */
package com.mycompany.app.web;

class ResetStartRunnable implements Runnable {

    private final WebViewActivity.LocalWebViewClient client;

    ResetStartRunnable(WebViewActivity.LocalWebViewClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        WebViewActivity.handlePageStarted(client.activity);
    }
}

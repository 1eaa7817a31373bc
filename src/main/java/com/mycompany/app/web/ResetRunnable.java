/*
 * Calls only the activity's page-finished handling, without the history, loading-flag and done
 * steps that PageFinishedRunnable adds.
 */
package com.mycompany.app.web;

class ResetRunnable implements Runnable {

    private final WebViewActivity.LocalWebViewClient client;

    ResetRunnable(WebViewActivity.LocalWebViewClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        WebViewActivity.handlePageFinished(client.activity);
    }
}

/*
 * A runnable that calls the static runPendingTask with the activity held by its
 * WebViewActivity$563 listener.
 */
package com.mycompany.app.web;

class WebViewActivity$563$1 implements Runnable {
    public final WebViewActivity$563 listener;

    public WebViewActivity$563$1(WebViewActivity$563 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        WebViewActivity.runPendingTask(this.listener.activity);
    }
}

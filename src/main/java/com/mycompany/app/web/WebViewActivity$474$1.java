/*
 * Closes the tab delete dialog through the outer listener's activity; it is posted when a delete
 * reports failure.
 */
package com.mycompany.app.web;

class WebViewActivity$474$1 implements Runnable {
    public final WebViewActivity$474 listener;

    public WebViewActivity$474$1(WebViewActivity$474 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.activity.hideTabDialog();
    }
}

/*
 * Posted after the video list dialog closes, this runnable calls refreshVideoButton(true) on the
 * owning activity.
 */
package com.mycompany.app.web;

class WebViewActivity$543$1 implements Runnable {
    public final WebViewActivity$543 listener;

    public WebViewActivity$543$1(WebViewActivity$543 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.activity.refreshVideoButton(true);
    }
}

/*
 * Second half of a pause-then-resume cycle: resumes the activity's current web view, and returns
 * quietly if the view was cleared in the meantime.
 */
package com.mycompany.app.web;

class WebViewActivity$239$1 implements Runnable {
    public final WebViewActivity$239 owner;

    public WebViewActivity$239$1(WebViewActivity$239 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        WebNestView webView = owner.activity.webView;
        if (webView == null) {
            return;
        }
        webView.onResume();
    }
}

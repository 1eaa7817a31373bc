/*
 * The deferred step of $408.showMenu. It shows the translation menu only if mTransMenu is still
 * set when the post runs, so a dismissal in between skips it.
 */
package com.mycompany.app.web;

class WebViewActivity$412 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$412(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void run() {
        if (activity.mTransMenu != null) {
            WebViewActivity.showTransMenu(activity);
        }
    }
}

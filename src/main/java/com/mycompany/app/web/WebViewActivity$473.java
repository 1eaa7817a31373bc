/*
 * Resets clickLocked to false when it runs, ending the click lock that was set before this was
 * posted.
 */
package com.mycompany.app.web;

class WebViewActivity$473 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$473(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        this.activity.clickLocked = false;
    }
}

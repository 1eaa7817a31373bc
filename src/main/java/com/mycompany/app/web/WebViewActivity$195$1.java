/*
 * Posted by WebViewActivity$195 after the rate setting turns on; it calls
 * WebViewActivity.applyRate with true and false.
 */
package com.mycompany.app.web;

class WebViewActivity$195$1 implements Runnable {
    public final WebViewActivity$195 owner;

    public WebViewActivity$195$1(WebViewActivity$195 webViewActivity$195) {
        this.owner = webViewActivity$195;
    }

    @Override // java.lang.Runnable
    public final void run() {
        WebViewActivity.applyRate(this.owner.activity, true, false);
    }
}

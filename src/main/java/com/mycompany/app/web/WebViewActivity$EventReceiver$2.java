/*
 * Defers the domain update by one more postRun, and only while mainLayout exists; the domain
 * itself is read later by WebViewActivity$EventReceiver$2$1.
 */
package com.mycompany.app.web;

class WebViewActivity$EventReceiver$2 implements Runnable {
    public final WebViewActivity.EventReceiver receiver;
    public WebViewActivity$EventReceiver$2(WebViewActivity.EventReceiver activity) { this.receiver = activity; }
    @Override
    public final void run() {
        if (receiver.this$0.mainLayout == null) {
            return;
        }
        receiver.this$0.postRun(new WebViewActivity$EventReceiver$2$1(this));
    }
}

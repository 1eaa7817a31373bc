/*
 * Calls setFullScreen with true and the opposite of the current videoFull, so each run flips that
 * second argument.
 */
package com.mycompany.app.web;

class WebViewActivity$EventReceiver$6 implements Runnable {
    public final WebViewActivity.EventReceiver receiver;
    public WebViewActivity$EventReceiver$6(WebViewActivity.EventReceiver activity) { this.receiver = activity; }
    @Override
    public final void run() {
        receiver.this$0.setFullScreen(true, !receiver.this$0.videoFull);
    }
}

/*
 * Wraps WebViewActivity.checkPassForm, called with true, as a Runnable.
 */
package com.mycompany.app.web;

class WebViewActivity$491 implements Runnable {
    public final WebViewActivity this$0;

    public WebViewActivity$491(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        WebViewActivity.checkPassForm(this.this$0, true);
    }
}

/*
 * Closes the permission dialog from the main handler once $488 has acted on the user's choice.
 */
package com.mycompany.app.web;

class WebViewActivity$488$1 implements Runnable {
    public final WebViewActivity$488 this$1;

    public WebViewActivity$488$1(WebViewActivity$488 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public final void run() {
        this.this$1.this$0.closeDialogPermission();
    }
}

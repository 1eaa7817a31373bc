/*
 * Clears the activity's actionLock, reached through the owning runnable's this$0 reference, when
 * this runnable runs.
 */
package com.mycompany.app.web;

class WebViewActivity$237$1 implements Runnable {
    public final WebViewActivity$237 owner;

    public WebViewActivity$237$1(WebViewActivity$237 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.this$0.actionLock = false;
    }
}

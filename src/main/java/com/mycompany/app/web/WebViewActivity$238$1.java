/*
 * Clears the activity's actionLock, reached through the owning runnable's this$0 reference, when
 * this runnable runs.
 */
package com.mycompany.app.web;

class WebViewActivity$238$1 implements Runnable {
    public final WebViewActivity$238 owner;

    public WebViewActivity$238$1(WebViewActivity$238 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.this$0.actionLock = false;
    }
}

/*
 * Main-layout step after the recent-history delete: closes the message dialog through
 * dismissMsgDialog once the delete has finished.
 */
package com.mycompany.app.web;

class WebViewActivity$251$1$1 implements Runnable {
    public final WebViewActivity$251$1 owner;

    public WebViewActivity$251$1$1(WebViewActivity$251$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.activity.dismissMsgDialog();
    }
}

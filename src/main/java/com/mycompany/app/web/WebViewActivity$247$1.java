/*
 * Second step of the search-focus chain: selects all text in the search field, then posts the
 * keyboard step to run on a later pass of the message queue.
 */
package com.mycompany.app.web;

class WebViewActivity$247$1 implements Runnable {
    public final WebViewActivity$247 owner;

    public WebViewActivity$247$1(WebViewActivity$247 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.activity.searchEdit == null) {
            return;
        }
        owner.activity.searchEdit.selectAll();
        owner.activity.searchEdit.post(new WebViewActivity$247$1$1(this));
    }
}

/*
 * Last step of the search-focus chain: clears focusLock 600 ms after the keyboard request,
 * reaching the activity through three owner links.
 */
package com.mycompany.app.web;

class WebViewActivity$247$1$1$1 implements Runnable {
    public final WebViewActivity$247$1$1 owner;

    public WebViewActivity$247$1$1$1(WebViewActivity$247$1$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.owner.activity.focusLock = false;
    }
}

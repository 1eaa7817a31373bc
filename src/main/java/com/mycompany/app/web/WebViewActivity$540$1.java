/*
 * Runnable that only calls MainUtil.clearTempData; it keeps a reference to its enclosing $540
 * instance but never uses it.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$540$1 implements Runnable {
    public final WebViewActivity$540 owner;

    public WebViewActivity$540$1(WebViewActivity$540 this$1) {
        this.owner = this$1;
    }

    @Override
    public void run() {
        MainUtil.clearTempData();
    }
}

/*
 * Runnable that refreshes the activity's view on the main layout, passing false to refreshView.
 */
package com.mycompany.app.web;

class WebViewActivity$58$1 implements Runnable {
    public final WebViewActivity$58 outer;

    public WebViewActivity$58$1(WebViewActivity$58 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.activity.refreshView(false);
    }
}

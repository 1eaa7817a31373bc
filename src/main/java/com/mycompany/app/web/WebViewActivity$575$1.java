/*
 * Runnable that loads the captured path through the activity's loadUrl with null, the path, true
 * and null; $575 posts it after the read view is dismissed.
 */
package com.mycompany.app.web;

class WebViewActivity$575$1 implements Runnable {
    public final WebViewActivity$575 outer;
    public final String path;

    public WebViewActivity$575$1(WebViewActivity$575 outer, String path) {
        this.outer = outer;
        this.path = path;
    }

    @Override
    public final void run() {
        outer.activity.loadUrl(null, path, true, null);
    }
}

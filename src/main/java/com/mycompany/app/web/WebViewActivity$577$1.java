/*
 * Runnable that takes the page source stored in the activity's sourceHtml, runs it through
 * parseJsValue and then cleanHtml, and passes the result to the current webReadTask.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$577$1 implements Runnable {
    public final WebViewActivity$577 outer;

    public WebViewActivity$577$1(WebViewActivity$577 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        String html = outer.activity.sourceHtml;
        // Cleared at once so the same source is not processed twice.
        outer.activity.sourceHtml = null;
        // With no web view, or no read task, the source is dropped after being cleared.
        if (outer.activity.webView != null) {
            html = MainUtil.parseJsValue(html);
            String html2 = MainUtil.cleanHtml(html);
            if (outer.activity.webReadTask != null) {
                outer.activity.webReadTask.setHtml(html2);
            }
        }
    }
}

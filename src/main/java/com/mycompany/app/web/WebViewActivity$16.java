/*
 * Scrolls the web view up by the visible height less a small gap.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainApp;

class WebViewActivity$16 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$16(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        if (this.activity.webView != null) {
            // The visible height is viewHeight less the find bar when that bar shows. For example,
            // viewHeight 1000, a find bar of 100 and findGap plus dpSize of 20 give a step of 880,
            // moving scrollY from 3000 to 2120.
            int i = this.activity.viewHeight;
            if (!(this.activity.findView == null || this.activity.findView.hidden)) {
                i -= this.activity.findView.getHeight();
            }
            this.activity.webView.scrollTo(0, this.activity.webView.getScrollY() - (i - ((int) (this.activity.findGap + MainApp.dpSize))));
        }
    }
}

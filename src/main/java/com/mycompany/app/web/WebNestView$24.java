package com.mycompany.app.web;

import com.mycompany.app.main.MainApp;

/**
 * The page's clean-up request taken on the main thread: the pass (WebNestView$24$1$1) runs in the
 * background, since it reads the rules and the stored commands.
 */
class WebNestView$24 implements Runnable {
    public final WebNestView webView;

    public WebNestView$24(WebNestView webView) {
        this.webView = webView;
    }

    @Override
    public final void run() {
        if (webView.mReleased) {
            webView.isCleaning = false;
            return;
        }
        MainApp.runBackground(webView.getContext(), new WebNestView$24$1(this));
    }
}

package com.mycompany.app.web;

/**
 * The second pass of a page that builds its content late (MainUtil.isDelayHost): its commands are
 * made again from the page as it stands.
 */
class WebNestView$25 implements Runnable {
    public final WebNestView webView;

    public WebNestView$25(WebNestView webView) {
        this.webView = webView;
    }

    @Override
    public final void run() {
        if (!webView.mReleased) {
            webView.updateBackPage(webView.getBackUrl(), webView.getBackHost(), true);
        }
    }
}

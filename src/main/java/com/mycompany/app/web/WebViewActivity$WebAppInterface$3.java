package com.mycompany.app.web;

/**
 * The video the page shows (onVideoDown), taken on the main thread by DownloadImageRunnable.
 */
class WebViewActivity$WebAppInterface$3 implements Runnable {
    public final WebViewActivity.WebAppInterface webAppInterface;

    public WebViewActivity$WebAppInterface$3(WebViewActivity.WebAppInterface webAppInterface) {
        this.webAppInterface = webAppInterface;
    }

    @Override
    public final void run() {
        new DownloadImageRunnable(this).run();
    }
}

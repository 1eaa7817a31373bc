package com.mycompany.app.web;

/**
 * The sources of the video the page shows (onVideoList), taken on the main thread by DownloadVideoRunnable.
 */
class WebViewActivity$WebAppInterface$10 implements Runnable {
    public final WebViewActivity.WebAppInterface webAppInterface;

    public WebViewActivity$WebAppInterface$10(WebViewActivity.WebAppInterface webAppInterface) {
        this.webAppInterface = webAppInterface;
    }

    @Override
    public final void run() {
        new DownloadVideoRunnable(this).run();
    }
}

/*
 * Passes each download the web view starts to WebViewActivity.startDownload with its URL, content
 * disposition, MIME type and length. The user agent is not forwarded, and the last argument is
 * true.
 */
package com.mycompany.app.web;

import android.webkit.DownloadListener;

/**
 * 下载监听
 */
class WebViewActivity$196 implements DownloadListener {
    public final WebViewActivity activity;

    public WebViewActivity$196(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // android.webkit.DownloadListener
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        WebViewActivity.startDownload(this.activity, url, contentDisposition, mimeType, contentLength, true);
    }
}

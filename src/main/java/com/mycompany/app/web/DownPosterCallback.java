/*
 * Gives the download dialog a poster URL for an image by resolving it against the current web view
 * and converting it. Returns null when no web view exists.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogDownUrl;

class DownPosterCallback implements DialogDownUrl.DownPosterListener {
    public final WebViewActivity activity;

    public DownPosterCallback(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final String getPosterUrl(String imgUrl) {
        WebNestView webView = activity.webView;
        if (webView == null) {
            return null;
        }
        return webView.toPosterUrl(webView.resolveUrl(imgUrl));
    }
}

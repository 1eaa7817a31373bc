/*
 * Sets the page body width to the visual viewport width in px, or to innerWidth where
 * visualViewport is undefined. It records viewWidth as the applied width and clears widthPending.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class ViewportRunnable implements Runnable {

    private final WebViewActivity.LocalWebViewClient client;

    ViewportRunnable(WebViewActivity.LocalWebViewClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        client.activity.appliedWidth = client.activity.viewWidth;
        String viewQuery = "document.body.style.width=(window.visualViewport!=undefined?" +
                "window.visualViewport.width:window.innerWidth)+'px';";
        MainUtil.evaluateJs(client.activity.webView, viewQuery, false);
        client.activity.widthPending = false;
    }
}

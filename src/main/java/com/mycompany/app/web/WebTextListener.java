package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSeekAudio;

/**
 * The text size picked in the text size dialog goes to the page.
 */
class WebTextListener implements DialogSeekAudio.DialogSeekListener {
    public final WebViewActivity activity;

    public WebTextListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeek(int value) {
        if (activity.webView != null) {
            activity.webView.getSettings().setTextZoom(value);
        }
    }
}

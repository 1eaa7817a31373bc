package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSeekAudio;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;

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
        PrefWeb.textZoom = value;
        PrefSet.putInt(activity.appContext, 14, value, "mTextZoom");
        if (activity.webView != null) {
            activity.webView.getSettings().setTextZoom(value);
        }
    }
}

/*
 * Audio seek listener that sets the activity's current audio stream to the seek position, and
 * ignores seeks while no web view exists.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSeekAudio;

class WebViewActivity$586 implements DialogSeekAudio.DialogSeekListener {
    public final WebViewActivity activity;

    public WebViewActivity$586(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSeek(int pos) {
        WebViewActivity activity = WebViewActivity$586.this.activity;
        if (activity.webView == null) {
            return;
        }
        // pos goes straight through as the level, with no range check here.
        activity.setAudioLevel(activity.getAudioStream(), pos);
    }
}

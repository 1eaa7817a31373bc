/*
 * Shows or hides the activity's text-to-speech view. showFlag picks which of the two happens, and
 * flag is passed on to showTts. Nothing happens unless both the TTS view and the main layout exist
 * when the runnable runs.
 */
package com.mycompany.app.web;

import com.mycompany.app.wview.WebTtsView;

class WebViewActivity$610 implements Runnable {
    public final WebViewActivity activity;
    public final boolean showFlag;
    public final boolean flag;

    public WebViewActivity$610(WebViewActivity activity, boolean showFlag, boolean flag) {
        this.activity = activity;
        this.showFlag = showFlag;
        this.flag = flag;
    }

    @Override
    public final void run() {
        WebViewActivity activity = this.activity;
        WebTtsView tts = activity.ttsView;
        if (tts != null) {
            if (activity.mainLayout != null) {
                if (showFlag) {
                    tts.showTts(flag);
                } else {
                    tts.hideTts();
                }
            }
        }
    }
}

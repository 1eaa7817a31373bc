package com.mycompany.app.web;

import android.speech.tts.TextToSpeech;

/**
 * Text-to-speech was turned on: the speech engine is bound off the main thread, then the settings are applied on it.
 */
class WebViewActivity$563$1 implements Runnable {
    public final WebViewActivity$563 owner;

    public WebViewActivity$563$1(WebViewActivity$563 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        WebViewActivity activity = owner.activity;
        if (activity.mTts == null) {
            activity.mTts = new TextToSpeech(activity.appContext, new TtsInitListener(activity));
            activity.mTts.setOnUtteranceProgressListener(new TtsProgressListener(activity));
        }
        activity.runOnUiThread(activity::applySetting);
    }
}

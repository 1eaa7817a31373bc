/*
 * Releases the activity's speech engine when TextToSpeech reports that initialisation failed; a
 * successful init needs no action here.
 */
package com.mycompany.app.web;

import android.speech.tts.TextToSpeech;

class TtsInitListener implements TextToSpeech.OnInitListener
{
    private final WebViewActivity activity;

    TtsInitListener(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onInit(int status)
    {
        if(status == TextToSpeech.ERROR) {
            activity.releaseTts();
        }
    }
}

/*
 * Keeps the activity's speech state in step with utterance progress. A start marks speaking only
 * when the speech view is on, the activity is not paused and no custom view is shown; otherwise
 * speech is stopped. Done and error both mark speech as stopped.
 */
package com.mycompany.app.web;

import android.speech.tts.UtteranceProgressListener;

class TtsProgressListener extends UtteranceProgressListener
{
    private final WebViewActivity activity;

    TtsProgressListener(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onStart(String utteranceId)
    {
        WebViewActivity c = activity;
        if(c.ttsViewOn && !c.isPaused && c.customView == null) {
            c.updateTtsState(true, false);
        } else {
            c.stopTts();
        }
    }

    @Override
    public final void onDone(String utteranceId)
    {
        activity.updateTtsState(false, false);
    }

    @Override
    public final void onError(String utteranceId)
    {
        activity.updateTtsState(false, false);
    }
}

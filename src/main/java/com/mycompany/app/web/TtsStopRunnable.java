/*
 * Stops speech if the engine is speaking, without shutting the engine down. ttsSpeaking is cleared
 * even when the call throws.
 */
package com.mycompany.app.web;

class TtsStopRunnable implements Runnable
{
    private final WebViewActivity activity;

    TtsStopRunnable(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        WebViewActivity c = activity;
        try {
            if (c.mTts.isSpeaking()) {
                c.mTts.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        c.ttsSpeaking = false;
    }
}

/*
 * Stops any speech in progress and shuts the engine down, then clears mTts and ttsSpeaking.
 */
package com.mycompany.app.web;

class TtsShutdownRunnable implements Runnable
{
    private final WebViewActivity activity;

    TtsShutdownRunnable(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        WebViewActivity c = activity;
        // Exceptions are only printed, so the reset below still runs when a call throws.
        try {
            if (c.mTts.isSpeaking()) {
                c.mTts.stop();
            }
            c.mTts.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
        c.mTts = null;
        c.ttsSpeaking = false;
    }
}

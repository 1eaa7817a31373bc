/*
 * Starts speech for the activity of the ResumeRunnable that created it; it is run in the
 * background on resume.
 */
package com.mycompany.app.web;

class TtsStartRunnable implements Runnable
{
    private final ResumeRunnable owner;

    TtsStartRunnable(ResumeRunnable owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        WebViewActivity.startTts(owner.activity);
    }
}

/*
 * Tears down the speech view. It marks the view inactive, stops its animation, and drops its
 * listener, child views and animations. It then removes the view from the main layout when a
 * layout exists and clears the activity's reference, so TtsViewCreateRunnable can build a new one.
 */
package com.mycompany.app.web;

class TtsViewReleaseRunnable implements Runnable
{
    private final WebViewActivity activity;

    TtsViewReleaseRunnable(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        WebViewActivity c = activity;
        if(c.ttsView == null) {
            return;
        }
        c.ttsView.isActive = false;
        c.ttsView.stopAnim();
        c.ttsView.ttsListener = null;
        c.ttsView.iconView = null;
        c.ttsView.textView = null;
        c.ttsView.playButton = null;
        c.ttsView.stopButton = null;
        c.ttsView.closeButton = null;
        c.ttsView.moveButton = null;
        c.ttsView.showAnim = null;
        c.ttsView.hideAnim = null;
        if(c.mainLayout != null) {
            c.mainLayout.removeView(c.ttsView);
        }
        c.ttsView = null;
    }
}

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
        if(c.mTtsView == null) {
            return;
        }
        // Marks the view inactive, stops its animation and drops its listener, child and animation
        // references before detaching it.
        c.mTtsView.isActive = false;
        c.mTtsView.stopAnim();
        c.mTtsView.ttsListener = null;
        c.mTtsView.iconView = null;
        c.mTtsView.textView = null;
        c.mTtsView.playButton = null;
        c.mTtsView.stopButton = null;
        c.mTtsView.closeButton = null;
        c.mTtsView.moveButton = null;
        c.mTtsView.showAnim = null;
        c.mTtsView.hideAnim = null;
        if(c.mainLayout != null) {
            c.mainLayout.removeView(c.mTtsView);
        }
        // Nulled even without a main layout, so a later create builds a new view.
        c.mTtsView = null;
    }
}

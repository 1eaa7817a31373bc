/*
 * Work done when the activity resumes. It reapplies the bar hide flags and updates the resume
 * state, and requests a sync when PrefSync.mSecretMode is set. If no URL is pending, it starts
 * speech in the background when click speech is on, or else releases it.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefTts;

class ResumeRunnable implements Runnable
{
    final WebViewActivity activity;

    ResumeRunnable(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        WebViewActivity c = activity;
        c.applyHideFlags(c.hideStatusBar, c.hideNavBar);
        WebViewActivity.updateResumeState(c, false);
        if(PrefSync.mSecretMode)
        {
            MainUtil.requestSync(c.appContext);
        }
        if(c.pendingUrl == null)
        {
            if(PrefTts.clickTts) {
                c.runBackground(new TtsStartRunnable(this));
            } else {
                c.releaseTts();
            }
        }
    }
}

/*
 * Handles a click on a full-screen video element by locking further clicks, then, after 100 ms on
 * the owner's main view, either showing an unsupported-video toast or opening the video, and
 * finally reporting completion.
 */
package com.mycompany.app.web;

import android.view.View;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebVideoFullClickListener implements View.OnClickListener
{
    private final WebVideoFull webVideoFull;

    public WebVideoFullClickListener(WebVideoFull webVideoFull) {
        this.webVideoFull = webVideoFull;
    }

    @Override
    public final void onClick(View view)
    {
        final WebVideoFull owner = this.webVideoFull;
        // Ignore repeated clicks while one is already being handled
        if (owner.clickLocked)
        {
            return;
        }
        // Set before the null check, so with no main view the flag stays set and nothing runs.
        owner.clickLocked = true;

        View mainView = owner.mainView;
        if (mainView == null)
        {
            return;
        }

        mainView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (webVideoFull.isNotSupported)
                {
                    MainUtil.showToast(webVideoFull.context, R.string.not_support_video);
                }
                else
                {
                    WebVideoFull.openVideo(webVideoFull);
                }
                // Runs after either branch, so completion is reported even when the video is
                // unsupported.
                WebVideoFull.onVideoClickDone(webVideoFull);
            }
        }, 100);
    }
}

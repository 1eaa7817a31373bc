/*
 * Runs on the main handler after the expand animation ends. If the animator is still set, it
 * queues PanelExpandRunnable on the UI thread.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainApp;

class ExpandEndRunnable implements Runnable
{
    private final ExpandAnimatorListener owner;

    ExpandEndRunnable(ExpandAnimatorListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        WebViewActivity c = owner.activity;
        if(c.expandAnimator == null) {
            return;
        }
        MainApp.runOnUi(c.appContext, new PanelExpandRunnable(c));
    }
}

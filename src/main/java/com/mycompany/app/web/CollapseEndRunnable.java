/*
 * Runs on the main handler after the collapse animation ends. If the animator has not been cleared
 * in the meantime, it queues PanelCollapseRunnable on the UI thread.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainApp;

class CollapseEndRunnable implements Runnable
{
    private final CollapseAnimatorListener owner;

    CollapseEndRunnable(CollapseAnimatorListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        WebViewActivity c = owner.activity;
        if(c.collapseAnimator == null) {
            return;
        }
        MainApp.runOnUi(c.appContext, new PanelCollapseRunnable(c));
    }
}

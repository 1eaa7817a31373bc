/*
 * Runs when the web view finishes restoring a tab bundle and moves the event onto the main
 * handler, where FinishRunnable calls endRestore.
 */
package com.mycompany.app.web;

import android.os.Handler;

class BundleLoadListener implements WebNestView.WebBundleListener
{
    public final WebViewActivity activity;

    /**
     * 
     * @param wActivity WebViewActivity
     */
    public BundleLoadListener(WebViewActivity wActivity)
    {
        activity = wActivity;
    }

    @Override
    public final void onBundleDone()
    {
        Handler handler = activity.mMainHandler;
        if (handler == null)
        {
            // With no handler the event is dropped.
            return;
        }
        handler.post(new FinishRunnable(this));
    }
}

/*
 * When the web view finishes restoring a bundle, moves the event onto the main handler, where
 * ReloadRunnable reloads the page; with no handler the event is dropped.
 */
package com.mycompany.app.web;

import android.os.Handler;

class ReloadBundleListener implements WebNestView.WebBundleListener
{
    public final WebViewActivity activity;

    /**
     * 
     * @param wActivity WebViewActivity
     */
    public ReloadBundleListener(WebViewActivity wActivity)
    {
        activity = wActivity;
    }

    @Override
    public final void onBundleDone()
    {
        Handler handler = activity.mMainHandler;
        if (handler == null)
        {
            return;
        }
        handler.post(new ReloadRunnable(this));
    }
}

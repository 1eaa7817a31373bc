/*
 * Third step of the clear-data chain: clears the web view's back and forward history after the
 * cache step, then posts ClearCacheDoneTask.
 */
package com.mycompany.app.web;

import android.os.Handler;

class ClearHistoryTask implements Runnable
{
    public final ClearCacheTask parent;

    /**
     * 
     * @param task ClearCacheTask
     */
    public ClearHistoryTask(ClearCacheTask task)
    {
        parent = task;
    }

    @Override
    public final void run()
    {
        // parent.parent is the ClearDataApplyListener that began the chain.
        WebViewActivity wActivity = parent.parent.activity;
        if (wActivity.webView != null)
        {
            try
            {
                wActivity.webView.clearHistory();
            }
            catch (Exception e)
            {
                // The error is only logged, so the next step still closes the dialog.
                e.printStackTrace();
            }
        }
        Handler handler = wActivity.mMainHandler;
        if (handler == null)
        {
            return;
        }
        handler.post(new ClearCacheDoneTask(this));
    }
}

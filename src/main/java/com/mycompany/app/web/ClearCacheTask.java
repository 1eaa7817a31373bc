/*
 * Second step of the clear-data chain: clears the web view cache, disk files included, then posts
 * ClearHistoryTask on the main handler.
 */
package com.mycompany.app.web;

import android.os.Handler;

class ClearCacheTask implements Runnable
{
    public final ClearDataApplyListener parent;

    /**
     * 
     * @param applyListener ClearDataApplyListener
     */
    public ClearCacheTask(ClearDataApplyListener applyListener)
    {
        parent = applyListener;
    }

    @Override
    public final void run()
    {
        WebViewActivity wActivity = parent.activity;
        if (wActivity.webView != null)
        {
            try
            {
                wActivity.webView.clearCache(true);
            }
            catch (Exception e)
            {
                // A failure is only logged, so the history step still runs.
                e.printStackTrace();
            }
        }
        Handler handler = wActivity.mMainHandler;
        if (handler == null)
        {
            // With no handler the chain stops here, leaving the dialog open with apply disabled.
            return;
        }
        handler.post(new ClearHistoryTask(this));
    }
}

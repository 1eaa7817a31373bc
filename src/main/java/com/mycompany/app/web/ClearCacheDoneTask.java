/*
 * Last step of the clear-data chain: closes the clear dialog and runs the activity's shared
 * after-dialog handling.
 */
package com.mycompany.app.web;

class ClearCacheDoneTask implements Runnable
{
    public final ClearHistoryTask parent;

    /**
     * 
     * @param task ClearHistoryTask
     */
    public ClearCacheDoneTask(ClearHistoryTask task)
    {
        parent = task;
    }

    @Override
    public final void run()
    {
        // The path runs back through ClearHistoryTask and ClearCacheTask to the
        // ClearDataApplyListener that started the chain.
        WebViewActivity wActivity = parent.parent.parent.activity;
        wActivity.closeClearDialog();
        WebViewActivity.afterDialogClose(wActivity);
    }
}

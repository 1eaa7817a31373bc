/*
 * Starts the clear-data chain when the clear dialog's apply is pressed. Apply is disabled first,
 * then ClearCacheTask, ClearHistoryTask and ClearCacheDoneTask run as separate main-handler posts.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetFull;

class ClearDataApplyListener implements DialogSetFull.DialogApplyListener
{
    public final WebViewActivity activity;

    /**
     * 
     * @param wActivity WebViewActivity
     */
    public ClearDataApplyListener(WebViewActivity wActivity)
    {
        activity = wActivity;
    }

    @Override
    public final void onApply()
    {
        WebViewActivity wActivity = activity;
        // Nothing happens when no clear dialog is open.
        if (wActivity.clearDialog != null)
        {
            wActivity.clearDialog.disableApply();
            if (wActivity.mMainHandler != null)
            {
                wActivity.mMainHandler.post(new ClearCacheTask(this));
            }
        }
    }
}

/*
 * Decides whether to restore the current tab's saved web view state or end the restore at once. A
 * disabling mask bit, noRestore, a missing or released web view, or a missing tab item calls
 * endRestore. Otherwise it schedules DelayedFinishTask one second out and starts restoreBundle,
 * whose BundleLoadListener also ends the restore when done.
 */
package com.mycompany.app.web;

import android.os.Handler;

import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;

class CheckPageLoader implements Runnable
{
    public final WebViewActivity activity;
    
    /**
     * 
     * @param wActivity WebViewActivity
     */
    public CheckPageLoader(WebViewActivity wActivity)
    {
        activity = wActivity;
    }
    
    @Override
    public final void run()
    {
        WebViewActivity wActivity = activity;
        // A tabLoadMask of exactly 126 always ends the restore, whatever the sync setting.
        if (PrefWeb.tabLoadMask == 126)
        {
            wActivity.endRestore();
            return;
        }
        if (PrefSync.mSecretMode)
        {
            // Secret mode tests bit 0x40 and normal mode tests bit 0x20, so a mask of 0x60 ends
            // the restore in either mode.
            if ((PrefWeb.tabLoadMask & 0x40) == 0x40)
            {
                wActivity.endRestore();
                return;
            }
        }
        else if ((PrefWeb.tabLoadMask & 0x20) == 0x20)
        {
            wActivity.endRestore();
            return;
        }
        if (wActivity.noRestore || wActivity.webView == null || wActivity.webView.mReleased)
        {
            wActivity.endRestore();
            return;
        }
        WebTabAdapter.WebTabItem item = wActivity.getTabItem(wActivity.tabIndex);
        if (item == null)
        {
            wActivity.endRestore();
            return;
        }
        Handler handler = wActivity.mMainHandler;
        if (handler == null)
        {
            // With no handler it returns without restoring and without ending the restore.
            return;
        }
        handler.postDelayed(new DelayedFinishTask(wActivity), 1000);
        wActivity.webView.restoreBundle(wActivity.webFrame, item.id, item.tabData,
                new BundleLoadListener(wActivity));
    }
}

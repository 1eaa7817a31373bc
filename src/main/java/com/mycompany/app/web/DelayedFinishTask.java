/*
 * Ends the tab restore; CheckPageLoader posts it with a one-second delay just before
 * restoreBundle, so the restore ends even if the bundle callback never arrives.
 */
package com.mycompany.app.web;

class DelayedFinishTask implements Runnable
{
    public final WebViewActivity activity;    
    /**
     * 
     * @param wActivity WebViewActivity
     */
    public DelayedFinishTask(WebViewActivity wActivity)
    {
        activity = wActivity;
    }
    
    @Override
    public final void run()
    {
        activity.endRestore();
    }
}

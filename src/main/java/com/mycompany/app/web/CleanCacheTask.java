/*
 * Runs the web cleaner with the stored ignoreCache flag and does nothing when the activity has no
 * webClean.
 */
package com.mycompany.app.web;

class CleanCacheTask implements Runnable
{
    public final boolean ignoreCache;
    public final WebViewActivity activity;
    /**
     * 
     * @param wActivity WebViewActivity
     * @param ignore boolean
     */
    public CleanCacheTask(WebViewActivity wActivity, boolean ignore)
    {
        activity = wActivity;
        ignoreCache = ignore;
    }
    
    @Override
    public final void run()
    {
        if (activity.webClean == null)
        {
            return;
        }
        // The third argument is fixed at false; only the ignore flag varies per task.
        activity.webClean.cleanWeb(activity.appContext,
                ignoreCache, false);
    }
}

/*
 * Runnable wrapper that reloads the activity's page directly, with no bundle callback in between.
 */
package com.mycompany.app.web;

class ReloadTask implements Runnable
{
    public final WebViewActivity activity;
    /**
     * 
     * @param wActivity WebViewActivity
     */
    public ReloadTask(WebViewActivity wActivity)
    {
        activity = wActivity;
    }

    @Override
    public void run()
    {
        activity.reloadPage();
    }
}

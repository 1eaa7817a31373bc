/*
 * Runs setWebUnload(activity, false) as a posted task.
 */
package com.mycompany.app.web;

class UnloadTask implements Runnable
{
    public final WebViewActivity activity;
    /**
     * 
     * @param wActivity WebViewActivity
     */
    public UnloadTask(WebViewActivity wActivity)
    {
        activity = wActivity;
    }
    @Override
    public final void run()
    {
        WebViewActivity.setWebUnload(activity, false);
    }
}

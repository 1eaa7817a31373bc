/*
 * Runnable wrapper that calls the activity's static startInit when the posted task runs.
 */
package com.mycompany.app.web;

class InitTask implements Runnable
{
    public final WebViewActivity activity;
    /**
     * 
     * @param wActivity WebViewActivity
     */
    public InitTask(WebViewActivity wActivity)
    {
        activity = wActivity;
    }
    @Override
    public void run()
    {
        WebViewActivity.startInit(activity);
    }
}

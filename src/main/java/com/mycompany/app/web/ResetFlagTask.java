/*
 * Posted 100 ms after a window color change; clears backChanging and then recomputes the
 * background with updateBack.
 */
package com.mycompany.app.web;

class ResetFlagTask implements Runnable
{
    public final WebViewActivity activity;
    
    /**
     * 
     * @param wActivity WebViewActivity
     */
    public ResetFlagTask(WebViewActivity wActivity)
    {
        activity = wActivity;
    }
    
    @Override
    public void run()
    {
        activity.backChanging = false;
        WebViewActivity.updateBack(activity);
    }
}

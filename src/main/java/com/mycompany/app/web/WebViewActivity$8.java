/*
 * Runs the pending-load check, then the pending-view check, and clears pendingCheckPosted only
 * after both, so a new check can be posted again.
 */
package com.mycompany.app.web;

class WebViewActivity$8 implements Runnable
{
        public final WebViewActivity activity;
        public WebViewActivity$8(WebViewActivity anActivity)
        {
            activity = anActivity;
        }
    
    @Override
    public final void run()
    {
        activity.checkPendingLoad();
        activity.checkPendingView();
        activity.pendingCheckPosted = false;
    }
}

/*
 * Passes the activity's current view width and height, together with the night-mode flag, to
 * sizeView; it does nothing when sizeView is absent.
 */
package com.mycompany.app.web;

class WebViewActivity$86 implements Runnable
{
        public final WebViewActivity activity;
        public WebViewActivity$86(WebViewActivity anActivity)
        {
            activity = anActivity;
        }
    
    @Override
    public final void run()
    {
        if (activity.sizeView == null) return;
            int w = activity.getViewWidth();
            int h = activity.getViewHeight();
            activity.sizeView.updateSize(w, h, activity.nightMode);
        }
}

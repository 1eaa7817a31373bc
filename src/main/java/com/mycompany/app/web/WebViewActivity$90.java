/*
 * Copies the activity's current night-mode flag into the web view; it is skipped when there is no
 * web view.
 */
package com.mycompany.app.web;

class WebViewActivity$90 implements Runnable
{
        public final WebViewActivity activity;
        public WebViewActivity$90(WebViewActivity anActivity)
        {
            activity = anActivity;
        }
    
    @Override
    public final void run()
    {
        if (activity.webView != null) activity.webView.setNightMode(activity.nightMode);
    }
}

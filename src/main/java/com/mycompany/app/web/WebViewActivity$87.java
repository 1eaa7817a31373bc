/*
 * Expands the app bar when one exists; when appBar is null the call is skipped, not retried.
 */
package com.mycompany.app.web;

class WebViewActivity$87 implements Runnable
{
        public final WebViewActivity activity;
        public WebViewActivity$87(WebViewActivity anActivity)
        {
            activity = anActivity;
        }
    
    @Override
    public final void run()
    {
        if (activity.appBar != null) activity.appBar.setExpanded(true);
    }
}

/*
 * Rebuilds the top and bottom bar layout when barChanged is set, and re-applies night colors when
 * night mode is on; each step is decided separately.
 */
package com.mycompany.app.web;

class WebViewActivity$83 implements Runnable
{
        public final WebViewActivity activity;
        public WebViewActivity$83(WebViewActivity anActivity)
        {
            activity = anActivity;
        }
    
    @Override
    public final void run()
    {
        if (activity.barChanged) activity.setBarLayout(activity.topBar, activity.bottomBar, activity.getBarState());
            if (activity.nightMode) activity.applyNightColor();
    }
}

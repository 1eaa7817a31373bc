/*
 * Hides the system bars again when they reappear. Unless systemUiPaused is set, any visibility
 * change that leaves the status bar or the navigation bar showing leads to hideSystemUi(true).
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$9 implements View.OnSystemUiVisibilityChangeListener
{
        public final WebViewActivity activity;
        public WebViewActivity$9(WebViewActivity anActivity)
        {
            activity = anActivity;
        }
    
    @Override
    public final void onSystemUiVisibilityChange(int vis)
    {
        if (activity.systemUiPaused) return;
            // Both flags must be present to count as hidden. For example, a hidden status bar with
            // a visible navigation bar still triggers hiding.
            if ((vis & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN &&
                (vis & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            {
                return;
            }

            activity.hideSystemUi(true);
        }
}

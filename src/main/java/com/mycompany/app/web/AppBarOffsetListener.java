/*
 * Mirrors the app bar's vertical offset into the activity and fades the up view and logo as the
 * bar collapses, using the offset as a fraction of the bar's height.
 */
package com.mycompany.app.web;

import com.google.android.material.appbar.AppBarLayout;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener
{
    public final WebViewActivity activity;
    /**
     * 
     * @param wActivity WebViewActivity
     */
    public AppBarOffsetListener(WebViewActivity wActivity)
    {
        activity = wActivity;
    }
    
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int state)
    {
        // barOffset is read by PullTouchListener, which refuses pulls unless it is 0.
        activity.barOffset = state;
        if (activity.appBar != null)
        {
            // The offset is 0 when fully expanded and negative while collapsing; with height 200
            // and offset -50 this gives -0.25, then 0.75 alpha after the +1.
            float travel = (float)state / activity.appBar.getHeight();
            travel += 1;
            if (activity.upView != null)
            {
                activity.upView.setAlpha(travel);
            }
            if (activity.mTransLogo != null)
            {
                activity.mTransLogo.setAlpha(travel);
            }
        }
    }
}

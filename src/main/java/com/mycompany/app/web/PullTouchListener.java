/*
 * Decides whether a touch drives the pull view. Pulling needs the pull view enabled and present,
 * the app bar fully expanded (barOffset 0, as set by AppBarOffsetListener) and the web view not
 * busy with a touch.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyWebCoord;

class PullTouchListener implements MyWebCoord.MyTouchListener
{
    public final WebViewActivity activity;
    /**
     * 
     * @param wActivity WebViewActivity
     */
    public PullTouchListener(WebViewActivity wActivity)
    {
        activity = wActivity;
    }

    /**
     * 
     * @param x float
     * @param y float
     * @param dir int
     */
    @Override
    public final boolean onPullTouch(float x, float y, int dir)
    {
        if (activity.pullDisabled || activity.pullView == null)
        {
            return false;
        }
        if (activity.barOffset != 0)
        {
            // Unlike the disabled case, this case and the busy case call cancelPull before
            // refusing.
            activity.pullView.cancelPull();
            return false;
        }
        if (activity.webView != null && activity.webView.isTouchBusy())
        {
            activity.pullView.cancelPull();
            return false;
        }
        return activity.pullView.handleTouch(x, y, dir);
    }
}

/*
 * Connects the pull-to-refresh gesture to the activity so that each refresh request reloads the
 * current page.
 */
package com.mycompany.app.web;

import com.mycompany.app.pull.MyPullView;

class WebViewActivity$88 implements MyPullView.OnRefreshListener
{
    public final WebViewActivity activity;
    public WebViewActivity$88(WebViewActivity anActivity)
    {
        activity = anActivity;
    }

    @Override
    public final void onRefresh()
    {
        activity.reloadPage();
    }
}

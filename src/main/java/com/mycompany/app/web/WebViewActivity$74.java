/*
 * Forwards each click on the bar built from secondBarItems to the activity's shared static item
 * handler, passing the clicked view and id; the click flag is not used.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.view.MyBarView;

class WebViewActivity$74 implements MyBarView.BarListener
{
    public final WebViewActivity activity;
    public WebViewActivity$74(WebViewActivity anActivity)
    {
        activity = anActivity;
    }

    @Override
    public final void onBarClick(int id, View view, boolean click)
    {
        WebViewActivity.onBarItemClick(activity, activity.secondBarItems, view, id);
    }
}

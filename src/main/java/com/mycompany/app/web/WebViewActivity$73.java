/*
 * Forwards each click on the bar built from firstBarItems to the activity's shared static item
 * handler, passing the clicked view and id; the click flag is not used.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.view.MyBarView;

class WebViewActivity$73 implements MyBarView.BarListener
{
    public final WebViewActivity activity;
    public WebViewActivity$73(WebViewActivity anActivity)
    {
        activity = anActivity;
    }

    @Override
    public final void onBarClick(int id, View view, boolean click)
    {
        WebViewActivity.onBarItemClick(activity, activity.firstBarItems, view, id);
    }
}

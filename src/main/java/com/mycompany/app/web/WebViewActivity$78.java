/*
 * Calls applyAutoItem(-1, null) on the auto-complete field, then shows the keyboard on it. Clicks
 * are ignored when the field is absent or the activity is blocked.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$78 implements View.OnClickListener
{
    public final WebViewActivity activity;

    public WebViewActivity$78(WebViewActivity anActivity)
    {
        activity = anActivity;
    }

    @Override
    public final void onClick(View view)
    {
        if (activity.editAuto == null || activity.isBlocked())
        {
            return;
        }
        activity.editAuto.applyAutoItem(-1, null);
        MainUtil.showKeyboard(activity.editAuto);
    }
}

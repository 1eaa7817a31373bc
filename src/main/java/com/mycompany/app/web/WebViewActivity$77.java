/*
 * Opens the search-engine drop-down anchored to the clicked view, stores it as both engineMenu and
 * currentMenu, and posts a follow-up runnable on the main layout. The click is ignored while the
 * activity is blocked or while an engine menu already exists, which keeps a repeated tap from
 * opening a second menu.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyEngineMenu;

class WebViewActivity$77 implements View.OnClickListener
{
    public final WebViewActivity activity;
    public WebViewActivity$77(WebViewActivity anActivity)
    {
        activity = anActivity;
    }

    @Override
    public final void onClick(View view)
    {
        if (activity.isBlocked() || activity.engineMenu != null)
            return;
        activity.closeEngineMenu();
        if (view == null) return;
        // 드롭 메뉴 생성
        activity.currentMenu = activity.engineMenu = new MyEngineMenu(activity, activity.mainLayout, view,
                MainUtil.isNightMode(activity.nightMode), new WebViewActivity$310(activity));
        if (activity.mainLayout != null)
        {
            activity.mainLayout.post(new WebViewActivity$311(activity));
        }
    }
}

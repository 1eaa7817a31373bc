/*
 * Dispatches bar clicks by item id. Id 0 opens a drop-down of URL prefixes, id 1 starts barcode
 * scanning, and id 2 posts a deferred bar action; any other id is ignored. Each branch checks the
 * activity's state first, so a click made while the activity is blocked, or while a needed view is
 * absent, is dropped.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.view.View;

import com.mycompany.app.barcode.BarcodeActivity;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyBarView;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;

import java.util.ArrayList;

class WebViewActivity$76 implements MyBarView.BarListener
{
    public final WebViewActivity activity;
    public WebViewActivity$76(WebViewActivity anActivity)
    {
        activity = anActivity;
    }

    @Override
    public final void onBarClick(int id, View view, boolean click)
    {
        if (id == 0)
        {
            // Requiring popupMenu to be null means a second tap cannot stack another menu on the
            // one already open, and a shown sub-view or a blocked state also suppresses the menu.
            if ((activity.webFrame != null) && (!activity.isSubViewShown()) && (!activity.isBlocked()) && (activity.popupMenu == null))
            {
                activity.closePopupMenu();
                if (view == null) return;
                // 드롭 메뉴 생성
                ArrayList<MyPopupAdapter.PopMenuItem> menuList = new ArrayList<>();
                menuList.add(new MyPopupAdapter.PopMenuItem(0, "https://"));
                menuList.add(new MyPopupAdapter.PopMenuItem(1, "www."));
                // 메뉴 띄우기
                activity.currentMenu = activity.popupMenu = new MyPopupMenu(activity, activity.mainLayout, view,
                        menuList, MainUtil.isNightMode(activity.nightMode), new WebViewActivity$312(activity));
                if (activity.mainLayout != null)
                {
                    activity.mainLayout.post(new WebViewActivity$313(activity));
                }
                return;
            }
            return;
        }
        if (id == 1)
        {
            if (activity.webView == null) return;
            activity.editActive = false;
            activity.showEditBar(false);
            // The edit bar is closed before the barcode screen is started for a result under
            // request code 17.
            activity.startIntentResult(new Intent(activity.appContext, BarcodeActivity.class), 17);
            return;
        }
        if (id == 2)
        {
            // barActionPosted works as a guard. Once it is set, further taps return at once
            // instead of queueing duplicate runnables until something clears the flag.
            if (activity.barActionPosted) return;
            activity.barActionPosted = true;
            if (activity.mainLayout != null)
                activity.mainLayout.post(new WebViewActivity$352(activity));
        }
    }
}

/*
 * UI follow-up posted after WebViewActivity$129 deletes tabs. If tabs are left, it reloads the tab
 * view and lets WebViewActivity$129$1$2 select the index. If none are left, it opens a home-page
 * tab, selects the index and posts the toast step.
 */
package com.mycompany.app.web;

import android.view.View;

import java.util.ArrayList;

class WebViewActivity$129$1
  implements Runnable
{
  public final WebViewActivity$129 parent;
  
  public WebViewActivity$129$1(WebViewActivity$129 param129)
  {
    parent = param129;
  }
  
  @Override
  public final void run()
  {
    WebViewActivity$129 localTask = parent;
    WebViewActivity activity = localTask.activity;
    ArrayList tabList = activity.tabList;
    // A null tabList ends the flow here, so the group dialog stays shown.
    if (tabList == null) {
      return;
    }
    if (tabList.size() != 0)
    {
      activity.loadTabView(new WebViewActivity$129$1$2(this));
      return;
    }
    activity.openNewTab(null, WebViewActivity.getHomePage(), false, null);
    activity.selectTab(localTask.index, false);
    View contentView = activity.mainLayout;
    if (contentView == null) {
      return;
    }
    contentView.post(new WebViewActivity$129$1$1(this));
  }
}

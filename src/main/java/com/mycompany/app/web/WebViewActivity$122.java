/*
 * Last tab-switch step. It takes and clears frameToSet. If tabs remain, it reloads the tab view
 * and leaves frame removal to WebViewActivity$123; if none remain, it opens a home-page tab and
 * removes the frame at once. In both cases it refreshes the views and clears tabSwitching.
 */
package com.mycompany.app.web;

import java.util.ArrayList;

class WebViewActivity$122
  implements Runnable
{
  public final WebViewActivity activity;
  
  public WebViewActivity$122(WebViewActivity paramWebViewActivity)
  {
    activity = paramWebViewActivity;
  }
  
  @Override
  public final void run()
  {
    WebNestFrame localWebNestFrame = activity.frameToSet;
    activity.frameToSet = null;
    ArrayList tabList = activity.tabList;
    if ((tabList != null) && (tabList.size() != 0))
    {
      activity.frameToRemove = localWebNestFrame;
      activity.loadTabView(new WebViewActivity$123(activity));
    }
    else
    {
      activity.openNewTab(null, WebViewActivity.getHomePage(), false, null);
      if (localWebNestFrame != null) {
        activity.removeFrame(localWebNestFrame);
      }
    }
    activity.refreshViews();
    activity.tabSwitching = false;
  }
}

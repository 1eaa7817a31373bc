/*
 * Takes switchIndex and switchFrame. If tabs remain, it parks them in pendingIndex and
 * pendingFrame and reloads the tab view so that WebViewActivity$128 finishes the work. If none
 * remain, it opens a home-page tab, removes the frame and selects the index itself.
 */
package com.mycompany.app.web;

import java.util.ArrayList;

class WebViewActivity$127
  implements Runnable
{
  public final WebViewActivity activity;
  
  public WebViewActivity$127(WebViewActivity paramWebViewActivity)
  {
    activity = paramWebViewActivity;
  }
  
  @Override
  public final void run()
  {
    int j = activity.switchIndex;
    WebNestFrame localWebNestFrame = activity.switchFrame;
    activity.switchFrame = null;
    ArrayList tabList = activity.tabList;
    if ((tabList != null) && (tabList.size() != 0))
    {
      activity.pendingIndex = j;
      activity.pendingFrame = localWebNestFrame;
      activity.loadTabView(new WebViewActivity$128(activity));
    }
    else
    {
      activity.openNewTab(null, WebViewActivity.getHomePage(), false, null);
      if (localWebNestFrame != null) {
        activity.removeFrame(localWebNestFrame);
      }
      activity.selectTab(j, false);
    }
    // Cleared in both branches, before the tab view reload has called back.
    activity.tabReplacing = false;
  }
}

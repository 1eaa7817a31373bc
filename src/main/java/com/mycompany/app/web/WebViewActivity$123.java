/*
 * Called once loadTabView is done: it takes and clears frameToRemove, removes that frame if
 * present, then updates the tab view with mode 1 and true.
 */
package com.mycompany.app.web;

class WebViewActivity$123
  implements WebViewActivity.TabViewListener
{
  public final WebViewActivity activity;
  
  public WebViewActivity$123(WebViewActivity paramWebViewActivity)
  {
    activity = paramWebViewActivity;
  }
  
  @Override
  public final void onTabViewReady()
  {
    WebNestFrame localWebNestFrame = activity.frameToRemove;
    activity.frameToRemove = null;
    if (localWebNestFrame != null) {
      activity.removeFrame(localWebNestFrame);
    }
    activity.updateTabView(1, true);
  }
}

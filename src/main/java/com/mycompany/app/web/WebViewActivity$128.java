/*
 * Tab-view callback for WebViewActivity$127. It takes and clears pendingFrame, removes that frame
 * if present, then selects pendingIndex, which is read but not reset.
 */
package com.mycompany.app.web;

class WebViewActivity$128
  implements WebViewActivity.TabViewListener
{
  public final WebViewActivity activity;
  
  public WebViewActivity$128(WebViewActivity paramWebViewActivity)
  {
    activity = paramWebViewActivity;
  }
  
  @Override
  public final void onTabViewReady()
  {
    int j = activity.pendingIndex;
    WebNestFrame localWebNestFrame = activity.pendingFrame;
    activity.pendingFrame = null;
    if (localWebNestFrame != null) {
      activity.removeFrame(localWebNestFrame);
    }
    activity.selectTab(j, false);
  }
}

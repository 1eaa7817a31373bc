/*
 * First step of the tab-switch chain. It takes and clears itemToShow, pauses the frame container
 * in webBody, hands the item to itemToBind and posts WebViewActivity$119 on mainLayout.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$118
  implements Runnable
{
  public final WebViewActivity activity;
  
  public WebViewActivity$118(WebViewActivity paramWebViewActivity)
  {
    activity = paramWebViewActivity;
  }
  
  @Override
  public final void run()
  {
    WebTabAdapter.WebTabItem localWebTabItem = activity.itemToShow;
    activity.itemToShow = null;
    if ((localWebTabItem != null) && (activity.webFrame != null))
    {
      WebViewActivity.pauseFrameContainer(activity.webBody);
      activity.itemToBind = localWebTabItem;
      View contentView = activity.mainLayout;
      if (contentView == null) {
        return;
      }
      contentView.post(new WebViewActivity$119(activity));
      return;
    }
    // With no item or no webFrame the chain ends here and tabSwitching is reset.
    activity.tabSwitching = false;
  }
}

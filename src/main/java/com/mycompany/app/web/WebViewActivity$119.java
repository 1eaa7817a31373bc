/*
 * Second tab-switch step. It takes and clears itemToBind, resumes the frame container that
 * WebViewActivity$118 paused one post earlier, moves the item to itemToSet and posts
 * WebViewActivity$120.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$119
  implements Runnable
{
  public final WebViewActivity activity;
  
  public WebViewActivity$119(WebViewActivity paramWebViewActivity)
  {
    activity = paramWebViewActivity;
  }
  
  @Override
  public final void run()
  {
    WebTabAdapter.WebTabItem localWebTabItem = activity.itemToBind;
    activity.itemToBind = null;
    if ((localWebTabItem != null) && (activity.webFrame != null))
    {
      WebViewActivity.resumeFrameContainer(activity.webBody);
      activity.itemToSet = localWebTabItem;
      View contentView = activity.mainLayout;
      if (contentView == null) {
        return;
      }
      contentView.post(new WebViewActivity$120(activity));
      return;
    }
    // A missing item or webFrame ends the chain and resets tabSwitching.
    activity.tabSwitching = false;
  }
}

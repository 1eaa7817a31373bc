/*
 * Third tab-switch step. It takes and clears itemToSet and prepares webFrame. Depending on
 * showTabBackItem, it attaches the item as webFrame's back item or clears the back item, then
 * fills frameToShow and posts WebViewActivity$121.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$120
  implements Runnable
{
  public final WebViewActivity activity;
  
  public WebViewActivity$120(WebViewActivity paramWebViewActivity)
  {
    activity = paramWebViewActivity;
  }
  
  @Override
  public final void run()
  {
    WebTabAdapter.WebTabItem localWebTabItem = activity.itemToSet;
    WebNestFrame localWebNestFrame = null;
    activity.itemToSet = null;
    if (localWebTabItem != null)
    {
      WebNestFrame webFrame = activity.webFrame;
      if (webFrame != null)
      {
        MainUtil.prepareFrame(webFrame);
        if (PrefWeb.showTabBackItem)
        {
          localWebNestFrame = activity.webFrame;
          localWebNestFrame.setBackItem(localWebTabItem);
        }
        else
        {
          activity.webFrame.clearBackItem(null);
        }
        // frameToShow holds webFrame only when showTabBackItem is on; otherwise it is null and the
        // later steps have no frame to remove.
        activity.frameToShow = localWebNestFrame;
        View contentView = activity.mainLayout;
        if (contentView == null) {
          return;
        }
        contentView.post(new WebViewActivity$121(activity));
        return;
      }
    }
    activity.tabSwitching = false;
  }
}

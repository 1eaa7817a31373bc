/*
 * Deferred half of onPageStarted. It takes the WebNestView parked in startedView and clears that
 * slot. It then sends the view back to its own back index, refreshes its back page when cleanAds
 * is on, and turns the page-loading flag off.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$116$1
  implements Runnable
{
  public final WebViewActivity$116 client;
  
  public WebViewActivity$116$1(WebViewActivity$116 param116)
  {
    client = param116;
  }
  
  @Override
  public final void run()
  {
    WebViewActivity localWebViewActivity = client.activity;
    WebNestView localWebNestView = localWebViewActivity.startedView;
    // The slot is cleared before the null check. If onPageStarted fires twice before this runs,
    // only the latest view is handled, and the second queued run finds null.
    localWebViewActivity.startedView = null;
    if (localWebNestView == null) {
      return;
    }
    localWebNestView.goBackTo(true, localWebNestView.getBackIndex(), null);
    if (PrefWeb.cleanAds) {
      localWebNestView.updateBackPage(localWebNestView.getBackUrl(), localWebNestView.getBackHost(), false);
    }
    MainUtil.setPageLoading(client.activity.appContext, false);
  }
}

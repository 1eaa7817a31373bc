package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$121$1
  implements Runnable
{
  public final WebViewActivity$121 parent;
  
  public WebViewActivity$121$1(WebViewActivity$121 param121)
  {
    parent = param121;
  }
  
  @Override
  public final void run()
  {
    WebViewActivity localWebViewActivity = parent.activity;
    WebNestFrame localWebNestFrame = localWebViewActivity.frameToShow;
    localWebViewActivity.frameToShow = null;
    // setCurrentTab uses tabIndex as it stands when this runs. The frame then moves to
    // frameToSet for the last step.
    localWebViewActivity.setCurrentTab(localWebViewActivity.tabIndex);
    localWebViewActivity.frameToSet = localWebNestFrame;
    View contentView = localWebViewActivity.mainLayout;
    if (contentView == null) {
      return;
    }
    contentView.post(new WebViewActivity$122(localWebViewActivity));
  }
}

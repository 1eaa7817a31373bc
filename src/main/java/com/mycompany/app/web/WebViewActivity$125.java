package com.mycompany.app.web;

class WebViewActivity$125
  implements Runnable
{
  public final WebViewActivity activity;
  
  public WebViewActivity$125(WebViewActivity paramWebViewActivity)
  {
    activity = paramWebViewActivity;
  }
  
  @Override
  public final void run()
  {
    activity.loadTabView(new WebViewActivity$125$1(this));
    // tabClosing is cleared once the listener is handed to loadTabView.
    activity.tabClosing = false;
  }
}

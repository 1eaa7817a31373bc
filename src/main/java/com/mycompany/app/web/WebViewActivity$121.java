/*
 * Fourth tab-switch step; its only job is to defer WebViewActivity$121$1 until postWhenReady runs
 * it.
 */
package com.mycompany.app.web;

class WebViewActivity$121
  implements Runnable
{
  public final WebViewActivity activity;
  
  public WebViewActivity$121(WebViewActivity paramWebViewActivity)
  {
    activity = paramWebViewActivity;
  }
  
  @Override
  public final void run()
  {
    activity.postWhenReady(new WebViewActivity$121$1(this));
  }
}

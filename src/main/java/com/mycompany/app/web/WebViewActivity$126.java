/*
 * First step of the chain that ends with tabReplacing cleared; it only defers
 * WebViewActivity$126$1 through postWhenReady.
 */
package com.mycompany.app.web;

class WebViewActivity$126
  implements Runnable
{
  public final WebViewActivity activity;
  
  public WebViewActivity$126(WebViewActivity paramWebViewActivity)
  {
    activity = paramWebViewActivity;
  }
  
  @Override
  public final void run()
  {
    activity.postWhenReady(new WebViewActivity$126$1(this));
  }
}

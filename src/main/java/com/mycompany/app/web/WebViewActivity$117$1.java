/*
 * Posted by onReceivedTitle. It reads titleIndex when it runs, not when it was posted, maps that
 * tab index to its tab bar position and redraws that one item. It does nothing when there is no
 * tabBarAdapter.
 */
package com.mycompany.app.web;

class WebViewActivity$117$1
  implements Runnable
{
  public final WebViewActivity$117 client;
  
  public WebViewActivity$117$1(WebViewActivity$117 param117)
  {
    client = param117;
  }
  
  @Override
  public final void run()
  {
    WebViewActivity localWebViewActivity = client.activity;
    int i = localWebViewActivity.titleIndex;
    WebTabBarAdapter localWebTabBarAdapter = localWebViewActivity.tabBarAdapter;
    if (localWebTabBarAdapter == null) {
      return;
    }
    localWebTabBarAdapter.refreshItem(localWebTabBarAdapter.getPosition(i));
  }
}

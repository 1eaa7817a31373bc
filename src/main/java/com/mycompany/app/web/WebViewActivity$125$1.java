/*
 * Runs when the tab view reload started by WebViewActivity$125 completes. It updates the tab view
 * with mode 1 if keepTabs is set and mode 2 otherwise, passing false in both cases, then refreshes
 * the views.
 */
package com.mycompany.app.web;

class WebViewActivity$125$1
  implements WebViewActivity.TabViewListener
{
  public final WebViewActivity$125 parent;
  
  public WebViewActivity$125$1(WebViewActivity$125 param125)
  {
    parent = param125;
  }
  
  @Override
  public final void onTabViewReady()
  {
    WebViewActivity localWebViewActivity = parent.activity;
    if (localWebViewActivity.keepTabs) {
      localWebViewActivity.updateTabView(1, false);
    } else {
      localWebViewActivity.updateTabView(2, false);
    }
    localWebViewActivity.refreshViews();
  }
}

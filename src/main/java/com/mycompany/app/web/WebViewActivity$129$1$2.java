/*
 * Runs once the tab view has reloaded after a group delete. It selects the tab at the task's
 * index, then posts the dialog-and-toast step on mainLayout; that step is skipped when mainLayout
 * is null.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$129$1$2
  implements WebViewActivity.TabViewListener
{
  public final WebViewActivity$129$1 parent;
  
  public WebViewActivity$129$1$2(WebViewActivity$129$1 param1)
  {
    parent = param1;
  }
  
  @Override
  public final void onTabViewReady()
  {
    WebViewActivity$129 localTask = parent.parent;
    localTask.activity.selectTab(localTask.index, false);
    View contentView = localTask.activity.mainLayout;
    if (contentView == null) {
      return;
    }
    contentView.post(new WebViewActivity$129$1$2$1(this));
  }
}

/*
 * Deferred by WebViewActivity$126. It reads nextIndex and takes nextFrame, makes that index the
 * current tab, and passes both through switchIndex and switchFrame to WebViewActivity$127.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$126$1
  implements Runnable
{
  public final WebViewActivity$126 parent;
  
  public WebViewActivity$126$1(WebViewActivity$126 param126)
  {
    parent = param126;
  }
  
  @Override
  public final void run()
  {
    WebViewActivity localWebViewActivity = parent.activity;
    int j = localWebViewActivity.nextIndex;
    WebNestFrame localWebNestFrame = localWebViewActivity.nextFrame;
    // Only the frame slot is cleared; nextIndex keeps its value.
    localWebViewActivity.nextFrame = null;
    localWebViewActivity.setCurrentTab(j);
    localWebViewActivity.switchIndex = j;
    localWebViewActivity.switchFrame = localWebNestFrame;
    View contentView = localWebViewActivity.mainLayout;
    if (contentView == null) {
      return;
    }
    contentView.post(new WebViewActivity$127(localWebViewActivity));
  }
}

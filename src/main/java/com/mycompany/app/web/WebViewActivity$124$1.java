/*
 * Second step of the chain that ends with tabClosing cleared. It resumes the frame container that
 * WebViewActivity$124 paused one post earlier, then posts WebViewActivity$125.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$124$1
  implements Runnable
{
  public final WebViewActivity$124 parent;
  
  public WebViewActivity$124$1(WebViewActivity$124 param124)
  {
    parent = param124;
  }
  
  @Override
  public final void run()
  {
    WebViewActivity localWebViewActivity = parent.activity;
    WebViewActivity.resumeFrameContainer(localWebViewActivity.webBody);
    View contentView = localWebViewActivity.mainLayout;
    if (contentView == null) {
      return;
    }
    contentView.post(new WebViewActivity$125(localWebViewActivity));
  }
}

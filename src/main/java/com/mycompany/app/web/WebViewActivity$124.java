/*
 * First step of the chain that ends in WebViewActivity$125. It pauses the frame container in
 * webBody and posts the resume step; a null mainLayout stops the chain here.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$124
  implements Runnable
{
  public final WebViewActivity activity;
  
  public WebViewActivity$124(WebViewActivity paramWebViewActivity)
  {
    activity = paramWebViewActivity;
  }
  
  @Override
  public final void run()
  {
    WebViewActivity.pauseFrameContainer(activity.webBody);
    View contentView = activity.mainLayout;
    if (contentView == null) {
      return;
    }
    contentView.post(new WebViewActivity$124$1(this));
  }
}

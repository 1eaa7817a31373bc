/*
 * Deferred step of onPageFinished that takes and clears backFrameView. If that view's back frame
 * still has visibility 4 (View.INVISIBLE), it pauses the view and sets the frame to 8 (View.GONE).
 */
package com.mycompany.app.web;

class WebViewActivity$116$3
  implements Runnable
{
  public final WebViewActivity$116 client;
  
  public WebViewActivity$116$3(WebViewActivity$116 param116)
  {
    client = param116;
  }
  
  @Override
  public final void run()
  {
    WebViewActivity localWebViewActivity = client.activity;
    WebNestView localWebNestView = localWebViewActivity.backFrameView;
    localWebViewActivity.backFrameView = null;
    if (localWebNestView != null)
    {
      WebNestFrame localWebNestFrame = localWebNestView.getBackFrame();
      // Visibility is checked again because it can change between the post and this run.
      if ((localWebNestFrame != null) && (localWebNestFrame.getVisibility() == 4))
      {
        localWebNestView.onPause();
        localWebNestFrame.setVisibility(8);
      }
    }
  }
}

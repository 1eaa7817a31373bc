/*
 * Final step after a group delete when tabs remain. It reaches the WebViewActivity$129 task
 * through three parent links, hides the group dialog and shows the deleted toast.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$129$1$2$1
  implements Runnable
{
  public final WebViewActivity$129$1$2 parent;
  
  public WebViewActivity$129$1$2$1(WebViewActivity$129$1$2 param2)
  {
    parent = param2;
  }
  
  @Override
  public final void run()
  {
    WebViewActivity$129 localTask = parent.parent.parent;
    localTask.activity.hideGroupDialog();
    MainUtil.showToast(parent.parent.parent.activity, R.string.deleted);
  }
}

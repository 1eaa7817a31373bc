/*
 * Final step after a group delete that left no tabs: it hides the group dialog and shows the
 * deleted toast on the activity held by WebViewActivity$129.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$129$1$1
  implements Runnable
{
  public final WebViewActivity$129$1 parent;
  
  public WebViewActivity$129$1$1(WebViewActivity$129$1 param1)
  {
    parent = param1;
  }
  
  @Override
  public final void run()
  {
    WebViewActivity$129 localTask = parent.parent;
    localTask.activity.hideGroupDialog();
    MainUtil.showToast(localTask.activity, R.string.deleted);
  }
}

/*
 * Deletes a group of tabs. Under tabLock it destroys each listed tab, removes it from tabList and
 * shifts tabIndex down by the number of removed tabs at or before it. It then updates the tab
 * count, saves the remaining tabs and deletes the removed ones through DbBookTab. Finally it posts
 * WebViewActivity$129$1 for the UI work.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.db.book.DbBookTab;

import java.util.ArrayList;

class WebViewActivity$129
  implements Runnable
{
  public final WebViewActivity activity;
  public final ArrayList tabs;
  public final int index;
  
  public WebViewActivity$129(WebViewActivity paramWebViewActivity, ArrayList paramArrayList, int paramInt)
  {
    activity = paramWebViewActivity;
    tabs = paramArrayList;
    index = paramInt;
  }
  
  @Override
  public final void run()
  {
    synchronized (activity.tabLock)
    {
      int i = 0;
      for (Object localObject : tabs)
      {
        WebTabAdapter.WebTabItem localWebTabItem = (WebTabAdapter.WebTabItem)localObject;
        // The loop stops once tabList is null or empty; later entries are neither destroyed nor
        // counted, yet deleteTabs still receives the whole tabs list.
        if ((activity.tabList == null) || (activity.tabList.isEmpty())) {
          break;
        }
        activity.destroyTab(localWebTabItem);
        activity.tabList.remove(localWebTabItem);
        // removed tabs before the current one shift the current index
        if (localWebTabItem.index <= activity.tabIndex) {
          i++;
        }
      }
      // Example: with tabIndex 5, deleting tabs at index 2 and 5 subtracts 2, giving 3.
      activity.tabIndex -= i;
      activity.updateTabCount();
      ArrayList tabBookmarks = activity.getTabItems();
      // Saving the remaining tabs and deleting the removed ones both happen while tabLock is held.
      DbBookTab.saveTabs(activity.appContext, tabBookmarks);
      DbBookTab.deleteTabs(activity.appContext, tabs);
    }
    View contentView = activity.mainLayout;
    if (contentView == null) {
      return;
    }
    contentView.post(new WebViewActivity$129$1(this));
  }
}

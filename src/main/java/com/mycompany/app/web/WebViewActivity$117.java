/*
 * WebChromeClient that keeps tab data in step with each WebNestView. A received icon goes to
 * setTabIcon for the view's back index. A received title updates the tab item's URL, title and
 * favicon, queues a redraw of its tab bar entry and, depending on the save preferences, saves the
 * tab.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;

import java.util.ArrayList;

class WebViewActivity$117
  extends WebChromeClient
{
  public final WebViewActivity activity;
  
  public WebViewActivity$117(WebViewActivity paramWebViewActivity)
  {
    activity = paramWebViewActivity;
  }
  
  @Override
  public final void onReceivedIcon(WebView paramWebView, Bitmap paramBitmap)
  {
    if ((paramWebView != null) && ((paramWebView instanceof WebNestView)))
    {
      WebViewActivity.setTabIcon(activity, paramWebView, paramBitmap, ((WebNestView)paramWebView).getBackIndex(), true);
      return;
    }
  }
  
  @Override
  public final void onReceivedTitle(WebView paramWebView, String paramString)
  {
    if ((paramWebView != null) && ((paramWebView instanceof WebNestView)))
    {
      WebNestView localWebNestView = (WebNestView)paramWebView;
      int i = localWebNestView.getBackIndex();
      ArrayList tabList = activity.tabList;
      // Titles for views whose back index falls outside tabList are ignored.
      if ((tabList != null) && (i >= 0) && (i < tabList.size()))
      {
        // The title argument is discarded in favour of the view's current URL, and the stored
        // title comes from getPageTitle. An empty URL stops every update.
        paramString = paramWebView.getUrl();
        if (TextUtils.isEmpty(paramString)) {
          return;
        }
        String str = activity.getPageTitle(paramWebView, paramString);
        WebTabAdapter.WebTabItem localWebTabItem = activity.getTabItem(i);
        if (localWebTabItem != null)
        {
          localWebTabItem.url = paramString;
          localWebTabItem.title = str;
          localWebTabItem.icon = localWebNestView.favicon;
          activity.updateTabItem(localWebTabItem);
          if (activity.tabBarAdapter != null)
          {
            // titleIndex is one shared slot, so if several titles arrive before the post runs,
            // only the last index is redrawn.
            activity.titleIndex = i;
            View tabBarView = activity.tabBarView;
            // Returning here also skips the tab save below.
            if (tabBarView == null) {
              return;
            }
            tabBarView.post(new WebViewActivity$117$1(this));
          }
        }
        if ((PrefWeb.tabSaveMode == 0) || ((PrefSync.syncEnabled) && (PrefSecret.secretId == 0L))) {
          return;
        }
        if ("file:///android_asset/shortcut.html".equals(paramString)) {
          return;
        }
        activity.saveTab(paramString, str, null, true, false);
      }
    }
  }
}

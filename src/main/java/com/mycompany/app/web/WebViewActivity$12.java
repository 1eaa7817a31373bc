/*
 * Reapplies window state. It refreshes the window flags and then, on API 30 and later unless
 * keepSystemBars is set, hides the navigation bars during full-screen video and shows them
 * otherwise. Finally, whenever video is not full screen, it hides the system bars.
 */
package com.mycompany.app.web;

import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$12
  implements Runnable
{
  public final WebViewActivity activity;
  
  public WebViewActivity$12(WebViewActivity paramWebViewActivity)
  {
    activity = paramWebViewActivity;
  }
  
  @Override
  public final void run()
  {
    WebViewActivity.updateWindowFlags(activity);
    if ((!PrefWeb.keepSystemBars) && (Build.VERSION.SDK_INT >= 30))
    {
      Window localWindow = activity.getWindow();
      View localView = activity.getRootView();
      WindowInsetsControllerCompat localCompat = activity.getWindowInsetsController();
      boolean bool = activity.videoFull;
      // The activity's own insets controller is tried first and MainUtil.getInsetsController only
      // when that is null; with no window or no controller, the bars are left unchanged.
      if ((Build.VERSION.SDK_INT >= 30) && (localWindow != null) && ((localCompat != null) || ((localCompat = MainUtil.getInsetsController(localWindow, localView)) != null)))
      {
        // 2 is the navigation bars type
        if (bool) {
          localCompat.hide(2);
        } else {
          localCompat.show(2);
        }
      }
    }
    if (!activity.videoFull) {
      activity.setSystemBarsHidden(true);
    }
  }
}

/*
 * Releases tab content older than the configured number of days, then clears expireCheckPosted so
 * the check can be scheduled again. The active frame is released first. Then every other tab's
 * frame is released, except the one at tabIndex and frames with no children or no tabs. A
 * tabExpireDays of 0 skips the whole pass, but the flag is still cleared.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefZtwo;

import java.util.ArrayList;

class WebViewActivity$91 implements Runnable {
    public final WebViewActivity activity;
    public WebViewActivity$91(WebViewActivity anActivity)
    {
        activity = anActivity;
    }

        @Override
    public final void run()
    {
        if (PrefZtwo.tabExpireDays != 0)
        {
            ArrayList<WebTabAdapter.WebTabItem> tabList = activity.tabList;
            // The cutoff is now minus the days in milliseconds; with tabExpireDays 3 that is now
            // minus 259,200,000. The L suffix keeps the product in long arithmetic, so large day
            // counts do not overflow int.
            if (tabList != null)
            {
                // release views older than the configured number of days
                long time = System.currentTimeMillis() - (PrefZtwo.tabExpireDays * 86400000L);
                // An exception stops the remaining tabs but is only logged, so expireCheckPosted
                // is still reset below.
                try
                {
                    if (activity.webFrame != null)
                    {
                        activity.webFrame.releaseBefore(time, true);
                        int size = tabList.size();
                        for (int i = 0; i < size; ++i)
                        {
                            if (i == activity.tabIndex)
                            {
                                continue;
                            }

                            WebTabAdapter.WebTabItem item = tabList.get(i);
                            if (item == null || item.frame == null)
                            {
                                continue;
                            }
                            boolean isEmpty = item.frame.getChildCount() == 0 ||
                                    item.frame.tabs == null || item.frame.tabs.isEmpty();
                            if (isEmpty)
                            {
                                continue;
                            }
                            item.frame.releaseBefore(time, false);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        activity.expireCheckPosted = false;
    }
}

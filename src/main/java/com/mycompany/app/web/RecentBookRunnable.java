/*
 * Prunes the recent-book database according to preferences. With recentMode 0 every entry is
 * removed. Otherwise removeOld runs with false, followed by removeOld with true when recentKeep is
 * set, or by removeExtra with true when it is not.
 */
package com.mycompany.app.web;

import com.mycompany.app.db.book.DbBookRecent;
import com.mycompany.app.pref.PrefZtwo;

class RecentBookRunnable implements Runnable
{
    private final WebViewActivity activity;

    RecentBookRunnable(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if(PrefZtwo.recentMode == 0)
        {
            DbBookRecent.removeAll(activity.appContext);
        } else {
            DbBookRecent.removeOld(activity.appContext, false);
            if(PrefZtwo.recentKeep) {
                DbBookRecent.removeOld(activity.appContext, true);
            } else {
                DbBookRecent.removeExtra(activity.appContext, true);
            }
        }
    }
}

/*
 * Loading step of quick search, passed to activity.runBackground by
 * WebViewQuickSearchStartRunnable. It refreshes the engine info, reloads the recent list from
 * DbBookRecent into the DataBookRecent cache when needed, and asks quickSearch to reload it. Then
 * it posts WebViewSearchPostRunnable to webBody.
 */
package com.mycompany.app.web;

import com.mycompany.app.data.book.DataBookRecent;
import com.mycompany.app.db.book.DbBookRecent;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtwo;

import java.util.ArrayList;

class WebViewQuickSearchLoadRunnable implements Runnable {
    public final WebViewActivity activity;

    public WebViewQuickSearchLoadRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.quickSearchStarted) {
            return;
        }
        if (activity.quickSearch != null) {
            activity.quickSearch.engineInfo = MainUtil.getEngineInfo(activity.quickSearch.context);
        }

        ArrayList bookList = DataBookRecent.getInstance(activity.appContext).list;
        boolean check = false;
        if (bookList != null && bookList.size() > 0) {
            check = true;
        }
        boolean reCreate;
        // With a non-empty cache, the list is rebuilt only in recentMode 2 when the cache is
        // marked changed. With an empty or missing cache, it is loaded when the database has
        // entries and either recentMode is 2 or bit 2 of suggestFlags is set.
        if (check) {
            reCreate = PrefZtwo.recentMode == 2 && DataBookRecent.getInstance(activity.appContext).changed;
        } else {
            reCreate = DbBookRecent.hasRecent()
                    && (PrefZtwo.recentMode == 2 || ((PrefWeb.suggestFlags & 2) == 2));
        }
        if (reCreate) {
            ArrayList tempList = DbBookRecent.getList(activity.appContext);
            DataBookRecent book = DataBookRecent.getInstance(activity.appContext);
            book.list = tempList;
            // Clearing changed keeps the next start from reloading the same data.
            book.changed = false;
            if (activity.quickSearch != null) {
                activity.quickSearch.reloadRecent();
            }
        }
        // quickSearchStarted is checked again because the search may have been closed while the
        // list was loading.
        if (!activity.quickSearchStarted || activity.webBody == null) {
            return;
        }
        activity.webBody.post(new WebViewSearchPostRunnable(activity));
    }
}

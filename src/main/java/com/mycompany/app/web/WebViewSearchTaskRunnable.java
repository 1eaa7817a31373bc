/*
 * Starts the suggestion task for quick search after stopping any running one, and skips this when
 * suggestMode and suggestFlags are both 0.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefWeb;

class WebViewSearchTaskRunnable implements Runnable {
    public final WebViewSearchPostRunnable owner;

    public WebViewSearchTaskRunnable(WebViewSearchPostRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!owner.activity.quickSearchStarted) {
            return;
        }
        if (PrefWeb.suggestMode == 0 && PrefWeb.suggestFlags == 0) {
            return;
        }
        owner.activity.stopSearchTask();
        // The started flag and the web view are checked again after the old task stops, since the
        // search may have closed in between.
        if (!owner.activity.quickSearchStarted || owner.activity.webView == null) {
            return;
        }
        // The new task is stored in searchTask so a later stopSearchTask can reach it.
        owner.activity.searchTask = new WebViewActivity.SearchTask(owner.activity);
        owner.activity.searchTask.start(owner.activity.appContext);
    }
}

/*
 * Runs the delayed news check that WebViewNewsListListener schedules an hour after each load. It
 * does nothing once ads are stopped or auto refresh is off.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.QuickView;

class WebViewNewsRunnable implements Runnable {
    public final WebViewNewsListListener owner;

    public WebViewNewsRunnable(WebViewNewsListListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final WebViewActivity activity = owner.activity;
        if (activity.mIsAdStopped) {
            return;
        }
        if (activity.webView != null && activity.webView.quickView != null && PrefZtwo.newsAutoRefresh) {
            QuickView view = activity.webView.quickView;
            // News reloads only when enabled, already timestamped, not updating, outside edit
            // mode, with an adapter and a news view, and with the quick view visible.
            if (view.newsEnabled && view.newsTime != 0 && !view.newsUpdating && view.quickAdapter != null && view.newsView != null && !view.quickAdapter.editMode && view.getVisibility() == View.VISIBLE) {
                // The age limit is 1800000 ms (30 minutes). News stamped at 1000000 reloads only
                // once the clock passes 2800000.
                long limit = view.newsTime + (60 * 30 * 1000);
                if (System.currentTimeMillis() > limit) {
                    view.reloadNews(true);
                }
            }
        }
    }
}

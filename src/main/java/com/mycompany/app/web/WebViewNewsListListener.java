/*
 * Receives news loading events from QuickNews and passes them to the web view's quick view.
 * onProgress and onPrepared forward progress and prepared items. onLoaded releases the loader,
 * clears the loading state, fills or clears the adapter's news, and schedules WebViewNewsRunnable
 * on webBody an hour later. A null quickNews means no load is running, so late prepared and loaded
 * events are ignored.
 */
package com.mycompany.app.web;

import com.mycompany.app.data.DataNews;
import com.mycompany.app.quick.QuickNews;
import com.mycompany.app.quick.QuickView;

import java.util.List;

class WebViewNewsListListener implements QuickNews.NewsListListener {
    public final WebViewActivity activity;

    public WebViewNewsListListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(List list) {
        if (activity.quickNews == null) {
            return;
        }
        if (activity.webView != null) {
            activity.webView.setNewsPrepared(list);
        }
    }

    @Override
    public final void onLoaded(List list, boolean prepared) {
        WebViewActivity activity=this.activity;
        if (activity.quickNews == null) {
            return;
        }
        if (activity.quickNews != null) {
            activity.quickNews.release();
            activity.quickNews = null;
        }
        activity.newsProgress = 0;
        WebViewActivity.setNewsLoading(activity, false);

        if (activity.webView != null
                && activity.webView.quickView != null) {
            QuickView view = activity.webView.quickView;
            // The load time is copied from DataNews so that WebViewNewsRunnable can judge how old
            // the news is.
            view.newsTime = DataNews.getInstance(view.context).time;
            if (view.quickAdapter != null) {
                // A prepared load clears the adapter's news, and an unprepared one puts the
                // delivered list into it.
                if (prepared) {
                    view.quickAdapter.clearNews();
                } else {
                    view.quickAdapter.setNews(list, true);
                }
                view.quickAdapter.loading = false;
            }
            view.newsLoaded = true;
            view.updateNews();
        }

        // 60分钟后刷新
        if (activity.webBody != null) {
            // A single runnable is reused. Removing its pending post first keeps only one check
            // queued, due 3600000 ms (60 minutes) after this load.
            if (activity.newsRefreshRunnable == null) {
                activity.newsRefreshRunnable = new WebViewNewsRunnable(this);
            } else {
                activity.webBody.removeCallbacks(activity.newsRefreshRunnable);
            }
            activity.webBody.postDelayed(activity.newsRefreshRunnable, 3600000L);
        }
    }

    @Override
    public final void onProgress(int progress) {
        // 进度状态
        activity.newsProgress = progress;
        if (activity.webView != null) {
            activity.webView.setNewsProgress(progress);
        }
    }
}

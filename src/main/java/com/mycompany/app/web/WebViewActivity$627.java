/*
 * Creates the news floating button, but only if it does not exist yet and the main layout does. It
 * adds the button to the layout as a MainApp.fltSize square. Its starting visibility depends on a
 * preference and on the activity's news state. WebViewActivity$628 undoes this creation.
 */
package com.mycompany.app.web;

import android.view.ViewGroup;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.wview.WebFltView;

class WebViewActivity$627 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$627(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebViewActivity activity = this.activity;
        if (activity.newsFltView == null) {
            if (activity.mainLayout != null) {
                try {
                    activity.newsFltView = new WebFltView(activity, 1);
                    WebFltView qb = activity.newsFltView;
                    qb.initView();
                    // The button is visible (0) only when the preference does not hide it and news
                    // is enabled; otherwise it is gone (8). The badge is set only when a news item
                    // is already loaded.
                    if (!PrefZtwo.newsFltHidden && activity.isNewsEnabled()) {
                        if (activity.newsItem != null) {
                            WebViewActivity.setNewsFltBadge(activity, true);
                        }
                        activity.newsFltView.setVisibility(0);
                    } else {
                        activity.newsFltView.setVisibility(8);
                    }
                    activity.newsFltView.setFltListener(new WebViewActivity$627$1(this));
                    ViewGroup k2 = activity.mainLayout;
                    WebFltView qb2 = activity.newsFltView;
                    int size = MainApp.fltSize;
                    k2.addView(qb2, size, size);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

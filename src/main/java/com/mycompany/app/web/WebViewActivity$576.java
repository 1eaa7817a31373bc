/*
 * Listener for a page-read task that shows the HTML it produces in the web view and then disposes
 * of the task. onCancel and onResult both cancel the activity's webReadTask and clear the field;
 * onStart and onMessage do nothing.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtwo;

import java.util.ArrayList;

class WebViewActivity$576 implements WebReadTask.WebReadListener {
    public final WebViewActivity activity;

    public WebViewActivity$576(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        if (activity.webReadTask != null) {
            activity.webReadTask.cancelTask();
            activity.webReadTask = null;
        }
    }

    @Override
    public final void onResult(String url, String title, String html, ArrayList imgList) {
        if (activity.webView != null) {
            // PrefZtwo.loadInline picks the route: the activity's loadHtml with true, or
            // MainUtil.loadDataWithBase on the web view with url and html.
            if (PrefZtwo.loadInline) {
                activity.loadHtml(url, html, true);
            } else {
                MainUtil.loadDataWithBase(activity.webView, url, html);
            }
        }
        // The task is cancelled and released even when no web view was there to show the result.
        if (activity.webReadTask != null) {
            activity.webReadTask.cancelTask();
            activity.webReadTask = null;
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onMessage(String message) {
    }
}

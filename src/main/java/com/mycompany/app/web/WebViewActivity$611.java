/*
 * Listener for the floating TTS button. A click goes to onTtsFltClick and the click type is
 * ignored. An update request goes to updateFltViews, and a touch goes to the shared
 * handleFltTouch.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.wview.WebFltView;

class WebViewActivity$611 implements WebFltView.FltViewListener {
    public final WebViewActivity activity;

    public WebViewActivity$611(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFltClick(View view, int type) {
        int code = WebViewActivity.sViewMode;
        activity.onTtsFltClick();
    }

    @Override
    public final void onFltUpdate() {
        int code = WebViewActivity.sViewMode;
        activity.updateFltViews();
    }

    @Override
    public final void onFltTouch(View view) {
        WebViewActivity.handleFltTouch(activity, view);
    }
}

/*
 * Listener for the floating button that opens the activity's floating menu. Before openFltMenu
 * runs with the clicked view and type, it deactivates each of the three floating views that exist.
 * Updates and touches go to the same activity handlers that the other floating-button listeners
 * use.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.wview.WebFltView;

class WebViewActivity$612 implements WebFltView.FltViewListener {
    public final WebViewActivity activity;

    public WebViewActivity$612(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFltClick(View view, int type) {
        // Each of the three views is checked for null separately, so any of them may be absent
        // without stopping the others from being deactivated.
        WebViewActivity activity = this.activity;
        WebFltView hb = activity.firstFltView;
        if (hb != null) {
            hb.setActive(false);
        }
        WebFltView ib = activity.secondFltView;
        if (ib != null) {
            ib.setActive(false);
        }
        WebFltView jb = activity.thirdFltView;
        if (jb != null) {
            jb.setActive(false);
        }
        activity.openFltMenu(view, type);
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

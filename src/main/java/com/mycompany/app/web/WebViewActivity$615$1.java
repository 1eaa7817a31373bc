/*
 * Listener for the comic floating button that WebViewActivity$615 creates. A click posts the
 * opening of the comic view to the main layout's queue instead of running it inline, and the click
 * is dropped if the layout is gone. Updates and touches go to the shared activity handlers.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.wview.WebFltView;

class WebViewActivity$615$1 implements WebFltView.FltViewListener {
    public final WebViewActivity$615 owner;

    public WebViewActivity$615$1(WebViewActivity$615 owner) {
        this.owner = owner;
    }

    @Override
    public final void onFltClick(View view, int type) {
        View layout = this.owner.activity.mainLayout;
        if (layout != null) {
            layout.post(new WebViewActivity$615$1$1(this));
        }
    }

    @Override
    public final void onFltUpdate() {
        WebViewActivity activity = this.owner.activity;
        int code = WebViewActivity.sViewMode;
        activity.updateFltViews();
    }

    @Override
    public final void onFltTouch(View view) {
        WebViewActivity.handleFltTouch(this.owner.activity, view);
    }
}

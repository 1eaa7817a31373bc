/*
 * Dialog apply listener that calls setViewCookie on the web view with the application context, and
 * does nothing while no web view exists.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetFull;

class WebViewActivity$584 implements DialogSetFull.DialogApplyListener {
    public final WebViewActivity activity;

    public WebViewActivity$584(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onApply() {
        WebViewActivity activity = WebViewActivity$584.this.activity;
        if (activity.webView == null) {
            return;
        }
        activity.webView.setViewCookie(activity.appContext);
    }
}

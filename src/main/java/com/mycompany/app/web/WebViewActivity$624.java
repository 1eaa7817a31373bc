/*
 * Called when the bottom dialog is shown to the user. It calls applyCustomView only while the
 * activity has a custom view set.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyDialogBottom;

class WebViewActivity$624 implements MyDialogBottom.UserShowListener {
    public final WebViewActivity activity;

    public WebViewActivity$624(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUserShow() {
        WebViewActivity activity = this.activity;
        if (activity.customView != null) {
            activity.applyCustomView();
        }
    }
}

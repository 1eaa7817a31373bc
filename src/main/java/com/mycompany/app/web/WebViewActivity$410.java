/*
 * Pushes the current language, translation state and auto-translate flag into mTransControl, then
 * shows it. It does nothing when mTransControl is null.
 */
package com.mycompany.app.web;

class WebViewActivity$410 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$410(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void run() {
        if (activity.mTransControl != null) {
            if (activity.mTransControl != null) {
                WebViewActivity webViewActivity = activity;
                activity.mTransControl.updateState(webViewActivity.mTransLang, webViewActivity.mTransState, webViewActivity.mAutoTrans);
            }
            // The state is updated before showControl, so the bar appears with the current values.
            activity.mTransControl.showControl(true);
        }
    }
}

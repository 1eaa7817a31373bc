/*
 * Opens the market for mMarketPackage, clearing the field first and storing the result in
 * mAppOpened. On failure, it posts $424$1 to show the apps_none toast.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$424 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$424(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void run() {
        String str = activity.mMarketPackage;
        WebViewActivity webViewActivity = activity;
        webViewActivity.mMarketPackage = null;
        webViewActivity.mAppOpened = MainUtil.startMarket(webViewActivity, str);
        // No toast is shown when the main handler is null.
        if (!activity.mAppOpened && activity.mMainHandler != null) {
            activity.mMainHandler.post(new WebViewActivity$424$1(this));
        }
    }
}

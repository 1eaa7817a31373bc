/*
 * Launches the app named by mLaunchPackage. If startApp fails, the package moves to
 * mMarketPackage, and $424 is posted to try the market instead.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$423 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$423(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void run() {
        String str = activity.mLaunchPackage;
        WebViewActivity webViewActivity = activity;
        // The field is cleared before the launch attempt, so the package is consumed once whatever
        // the result.
        webViewActivity.mLaunchPackage = null;
        webViewActivity.mAppOpened = MainUtil.startApp(webViewActivity, str);
        if (!activity.mAppOpened) {
            // The market step runs on a later main-thread turn.
            activity.mMarketPackage = str;
            if (activity.mMainHandler != null) {
                activity.mMainHandler.post(new WebViewActivity$424(activity));
            }
        }
    }
}

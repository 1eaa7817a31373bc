/*
 * App snackbar listener in which only accept acts. Accept stores the item's package in
 * mLaunchPackage and posts $423 to launch it. Option and cancel do nothing; dismiss clears
 * mAppSnackbar.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MySnackbar;

class WebViewActivity$421 implements MySnackbar.SnackbarListener {
    public final WebViewActivity activity;

    public WebViewActivity$421(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onSnackbarOption() {
    }

    @Override
    public final void onSnackbarCancel() {
    }

    @Override
    public final void onSnackbarAccept() {
        if (activity.mAppSnackbar != null) {
            MySnackbar.SnackItem snackItem = activity.mAppSnackbar.getSnackItem();
            if (snackItem != null) {
                // The package is handed over through the field, which $423 reads and clears when
                // it runs.
                activity.mLaunchPackage = snackItem.appPackage;
                if (activity.mMainHandler != null) {
                    activity.mMainHandler.post(new WebViewActivity$423(activity));
                }
            }
        }
    }

    @Override
    public final void onDismiss() {
        activity.mAppSnackbar = null;
    }
}

/*
 * App snackbar listener with two actions. Option launches the item's package through the same $423
 * path as $421, and accept opens the item's openUrl in a new tab. Dismiss clears mAppSnackbar.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MySnackbar;

class WebViewActivity$422 implements MySnackbar.SnackbarListener {
    public final WebViewActivity activity;

    public WebViewActivity$422(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onSnackbarOption() {
        if (activity.mAppSnackbar != null) {
            MySnackbar.SnackItem snackItem = activity.mAppSnackbar.getSnackItem();
            if (snackItem != null) {
                // Without a main handler, mLaunchPackage stays set, but no launch is attempted.
                activity.mLaunchPackage = snackItem.appPackage;
                if (activity.mMainHandler != null) {
                    activity.mMainHandler.post(new WebViewActivity$423(activity));
                }
            }
        }
    }

    @Override
    public final void onSnackbarCancel() {
    }

    @Override
    public final void onSnackbarAccept() {
        if (activity.mAppSnackbar != null) {
            MySnackbar.SnackItem snackItem = activity.mAppSnackbar.getSnackItem();
            if (snackItem != null) {
                // Accept does not touch mLaunchPackage; it only opens a browser tab.
                activity.openNewTab(null, snackItem.openUrl, true, null);
            }
        }
    }

    @Override
    public final void onDismiss() {
        activity.mAppSnackbar = null;
    }
}

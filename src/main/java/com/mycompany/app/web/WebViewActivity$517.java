/*
 * Tells the ad layer whether the activity is too busy to show an ad, and stores ad failure flags
 * on the activity. isBusy returns true when ads are hidden or stopped, the activity is paused or
 * blocked, a web destroy is running and unfinished, or a dialog is shown.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainApp;

class WebViewActivity$517 implements MainApp.AdBusyListener {
    public final WebViewActivity activity;

    public WebViewActivity$517(WebViewActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public boolean isBusy() {
        if (this.activity.mIsAdHidden || this.activity.isPaused || this.activity.mIsAdStopped || this.activity.isBlocked()) {
            return true;
        }
        // A running, unfinished web destroy keeps the ad busy
        if (this.activity.mWebDestroy != null && this.activity.mWebDestroy.isRunning && !this.activity.mWebDestroy.isDone) {
            return true;
        }
        return this.activity.isDialogShown();
    }

    @Override
    public void setAdFail(int type, boolean isFail) {
        // Type 1 sets the primary flag; every other value, including 0, sets the secondary flag.
        if (type == 1) {
            this.activity.mAdFailPrimary = isFail;
        } else {
            this.activity.mAdFailSecondary = isFail;
        }
    }
}

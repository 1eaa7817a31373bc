/*
 * Runnable that asks the activity's webClean to clean web data with the application context and
 * the flag captured at construction.
 */
package com.mycompany.app.web;

class WebViewActivity$568 implements Runnable {
    public final WebViewActivity activity;
    /**
     * Fixed when the runnable is built, so cleanWeb sees the value from posting time even if the
     * caller's state changes before run.
     */
    public final boolean flag;

    public WebViewActivity$568(WebViewActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Without a cleaner nothing runs; flag becomes cleanWeb's second argument.
        if (activity.webClean == null) {
            return;
        }
        activity.webClean.cleanWeb(activity.appContext, flag, false);
    }
}

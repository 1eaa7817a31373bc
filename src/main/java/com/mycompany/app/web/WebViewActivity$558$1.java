/*
 * Second step after a dark setting change. It reads pendingDarkReset and clears it, resets the
 * dark cache if the flag was set, and then posts WebViewActivity$560 to reapply the theme on a
 * later main-thread pass.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$558$1 implements Runnable {
    public final WebViewActivity$558 listener;

    public WebViewActivity$558$1(WebViewActivity$558 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        boolean backupDark = this.listener.activity.pendingDarkReset;
        this.listener.activity.pendingDarkReset = false;
        if (backupDark) {
            MainUtil.resetDarkCache();
        }
        if (this.listener.activity.mainLayout != null) {
            this.listener.activity.mainLayout.post(new WebViewActivity$560(this.listener.activity));
        }
    }
}

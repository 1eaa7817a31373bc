/*
 * Applies the PDF screen settings to the window. It then either restores the saved page through a
 * task or drops any pending page and refreshes the view if one was pending. A pending PDF update
 * is consumed and replayed 400 ms later, unless the activity is closed.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPdf;

class WebViewActivity$20 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$20(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Does nothing once mMainHandler is null.
        if (this.activity.mMainHandler != null) {
            MainUtil.applyScreenPrefs(this.activity.getWindow(), PrefPdf.screenFlag, PrefPdf.screenLevel);
            boolean pending;
            if (PrefPdf.restorePage) {
                this.activity.runTask(new WebViewActivity$213(this.activity));
            } else {
                pending = this.activity.pendingPageId != 0L;
                this.activity.pendingPageId = 0L;
                this.activity.clearPendingPage();
                if (pending) {
                    this.activity.refreshPdfView();
                }
            }

            pending = this.activity.pendingPdfUpdate;
            if (this.activity.activityClosed) {
                pending = false;
            }

            this.activity.pendingPdfUpdate = false;
            if (pending && this.activity.mMainHandler != null) {
                this.activity.mMainHandler.postDelayed(new WebViewActivity$20$1(this), 400L);
            }
        }
    }
};

/*
 * Adds the splash view to mainLayout at full size when run; nothing happens if either view has
 * already been released.
 */
package com.mycompany.app.web;

class WebViewActivity$48 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$48(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void run() {
        if (this.activity.mSplashView != null && this.activity.mainLayout != null) {
            this.activity.mainLayout.addView(this.activity.mSplashView, -1, -1);
        }
    }
}

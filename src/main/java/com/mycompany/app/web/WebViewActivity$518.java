/*
 * Loads a native ad with a $519 listener and gives the returned object to both the activity and
 * its web body, so later ad events keep the activity updated.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyAdNative;

class WebViewActivity$518 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$518(WebViewActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void run() {
        // Nothing is loaded without a web body, when mNoNativeAd is set, or when MainApp.canLoadAd
        // refuses.
        if (this.activity.webBody != null && !this.activity.mNoNativeAd && MainApp.canLoadAd(this.activity.appContext)) {
            MyAdNative nativeData = MainApp.loadNativeAd(this.activity, 0, new WebViewActivity$519(this.activity));
            this.activity.updateNativeAd(nativeData);
            // The web body gets the same object the activity just stored, along with the current
            // night mode.
            this.activity.webBody.setNativeAd(nativeData, this.activity.nightMode);
        }
    }
}

/*
 * Forwards native ad events to the activity. Load, start and fail each pass the ad object to
 * updateNativeAd, while close asks MainApp to close the native ad, passing 0 as the second
 * argument, just as $518 passed 0 when loading it.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyAdNative;

class WebViewActivity$519 implements MainApp.AdLocalListener {
    public final WebViewActivity activity;

    public WebViewActivity$519(WebViewActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onAdClose() {
        MainApp.closeNativeAd(this.activity.appContext, 0);
    }

    @Override
    public void onAdLoaded(MyAdNative nativeData) {
        this.activity.updateNativeAd(nativeData);
    }

    @Override
    public void onAdStart(MyAdNative nativeData) {
        this.activity.updateNativeAd(nativeData);
    }

    @Override
    public void onAdFail(MyAdNative nativeData) {
        this.activity.updateNativeAd(nativeData);
    }
}

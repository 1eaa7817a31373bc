/*
 * Starts ad setup. If the app is not ad-free and `MainApp` allows an ad, it initializes the Mobile
 * Ads SDK with the activity and continues in `$516$1`. Otherwise it only clears `mAdLoading`.
 */
package com.mycompany.app.web;

import com.google.android.gms.ads.MobileAds;
import com.mycompany.app.main.MainApp;

class WebViewActivity$516 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$516(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		WebViewActivity webViewActivity = activity;
		if (!MainApp.isAdFree(webViewActivity.appContext) && MainApp.canShowAd(webViewActivity.appContext)) {
			MobileAds.initialize(activity, new WebViewActivity$516$1(this));
			return;
		}
		webViewActivity.mAdLoading = false;
	}
}

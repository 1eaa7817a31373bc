/*
 * Called when the Mobile Ads SDK finishes initializing. It marks ads as initialized on `MainApp`,
 * clears `mAdLoading`, and posts `$516$1$1` on the main layout to register the listener and load
 * the ad.
 */
package com.mycompany.app.web;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.mycompany.app.main.MainApp;

class WebViewActivity$516$1 implements OnInitializationCompleteListener {
	public final WebViewActivity$516 owner;

	public WebViewActivity$516$1(WebViewActivity$516 owner) {
		this.owner = owner;
	}

	@Override
	public final void onInitializationComplete(InitializationStatus initializationStatus) {
		WebViewActivity$516 webViewActivity$516 = owner;
		MainApp mainApp = MainApp.getApp(webViewActivity$516.activity.appContext);
		if (mainApp != null) {
			mainApp.mAdInit = true;
		}
		// `mAdLoading` is cleared before the layout check, so it ends up false even when the
		// layout is gone and nothing is posted.
		webViewActivity$516.activity.mAdLoading = false;
		if (webViewActivity$516.activity.mainLayout == null) {
			return;
		}
		webViewActivity$516.activity.mainLayout.post(new WebViewActivity$516$1$1(this));
	}
}

/*
 * Last step of ad setup, run on the main layout. If the main handler exists, it registers a `$517`
 * listener as `MainApp`'s init listener. It then loads an ad into the ad dialog if one is still
 * held.
 */
package com.mycompany.app.web;

import android.content.Context;

import com.mycompany.app.main.MainApp;

class WebViewActivity$516$1$1 implements Runnable {
	public final WebViewActivity$516$1 owner;

	public WebViewActivity$516$1$1(WebViewActivity$516$1 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		WebViewActivity$516 webViewActivity$516 = owner.owner;
		WebViewActivity webViewActivity = webViewActivity$516.activity;
		if (webViewActivity.mMainHandler != null) {
			Context context = webViewActivity.appContext;
			WebViewActivity$517 listener = new WebViewActivity$517(webViewActivity);
			MainApp mainApp = MainApp.getApp(context);
			// If the app object is unavailable, the listener is simply not registered.
			if (mainApp != null) {
				mainApp.mInitListener = listener;
			}
		}
		// The ad load does not depend on the handler check, so it runs even when no listener was
		// registered.
		if (webViewActivity$516.activity.mDialogAd != null) {
			webViewActivity$516.activity.mDialogAd.loadAd();
		}
	}
}

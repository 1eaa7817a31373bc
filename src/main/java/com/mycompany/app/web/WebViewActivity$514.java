package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogAdNative;
import com.mycompany.app.main.MainApp;

/**
 * Answers the native ad dialog's ad-free query by calling `MainApp.isAdFree` with the app context
 * each time the dialog asks.
 */
class WebViewActivity$514 implements DialogAdNative.DialogAdListener {
	public final WebViewActivity activity;

	public WebViewActivity$514(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean isAdFree() {
		return MainApp.isAdFree(this.activity.appContext);
	}
}

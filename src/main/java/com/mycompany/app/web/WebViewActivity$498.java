/*
 * Removes the saved-login floating view: releases it, detaches it from the main layout if one
 * exists, and clears the field so `$497` can build a new one later.
 */
package com.mycompany.app.web;

class WebViewActivity$498 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$498(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		WebViewActivity webViewActivity = activity;
		if (webViewActivity.mPassFltView != null) {
			webViewActivity.mPassFltView.release();
			if (webViewActivity.mainLayout != null) {
				webViewActivity.mainLayout.removeView(webViewActivity.mPassFltView);
			}
			webViewActivity.mPassFltView = null;
		}
	}
}

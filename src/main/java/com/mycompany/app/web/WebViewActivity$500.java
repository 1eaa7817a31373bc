/*
 * Refreshes the saved-login popup through the activity's static helper, and skips the call when no
 * popup is open.
 */
package com.mycompany.app.web;

class WebViewActivity$500 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$500(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		WebViewActivity webViewActivity = activity;
		if (webViewActivity.mPassPopup != null) {
			WebViewActivity.refreshPassPopup(webViewActivity);
		}
	}
}

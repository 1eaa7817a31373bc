package com.mycompany.app.web;

/**
 * Starts the clear-and-restart chain by posting `$506$1` to the main handler. If the handler is
 * null, nothing is cleared or restarted.
 */
class WebViewActivity$506 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$506(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		WebViewActivity webViewActivity = activity;
		if (webViewActivity.mMainHandler == null) {
			return;
		}
		webViewActivity.mMainHandler.post(new WebViewActivity$506$1(this));
	}
}

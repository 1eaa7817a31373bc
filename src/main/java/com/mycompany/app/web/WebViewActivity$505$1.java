package com.mycompany.app.web;

/**
 * Calls `doFinish` on the activity held by its `$505` owner. It is posted from the save callback
 * so that finishing runs on the main handler.
 */
class WebViewActivity$505$1 implements Runnable {
	public final WebViewActivity$505 owner;

	public WebViewActivity$505$1(WebViewActivity$505 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		WebViewActivity$505 webViewActivity$505 = owner;
		webViewActivity$505.activity.doFinish();
	}
}

/*
 * When run, calls `refreshScreen(true)` on the activity, so it can be posted to a handler or view.
 */
package com.mycompany.app.web;

class WebViewActivity$50 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$50(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.refreshScreen(true);
	}
}

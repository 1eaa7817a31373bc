package com.mycompany.app.web;

/**
 * Calls `doFinish` on the activity. `$503$1` posts it one second after starting the tab save.
 */
class WebViewActivity$504 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$504(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.doFinish();
	}
}

package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

/**
 * Deletes the app's web data on the main handler, then passes `$507` to `postTask` so the activity
 * restarts after the data is removed.
 */
class WebViewActivity$506$1$1 implements Runnable {
	public final WebViewActivity$506$1 owner;

	public WebViewActivity$506$1$1(WebViewActivity$506$1 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		WebViewActivity$506 webViewActivity$506 = owner.owner;
		MainUtil.deleteWebData(webViewActivity$506.activity.appContext);
		webViewActivity$506.activity.postTask(new WebViewActivity$507(webViewActivity$506.activity));
	}
}

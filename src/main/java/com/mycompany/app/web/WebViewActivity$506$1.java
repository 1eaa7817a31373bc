package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

/**
 * Deletes the app cache, then posts `$506$1$1` to the main handler to delete web data. With no
 * handler, the chain stops after the cache has been removed.
 */
class WebViewActivity$506$1 implements Runnable {
	public final WebViewActivity$506 owner;

	public WebViewActivity$506$1(WebViewActivity$506 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		WebViewActivity webViewActivity = owner.activity;
		MainUtil.deleteCache(webViewActivity.appContext);
		if (webViewActivity.mMainHandler == null) {
			return;
		}
		webViewActivity.mMainHandler.post(new WebViewActivity$506$1$1(this));
	}
}

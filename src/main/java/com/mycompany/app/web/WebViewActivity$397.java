/*
 * Runnable that consumes mPendingText once: it clears the field before checking webView, so the
 * text is dropped if the web view is gone.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$397 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$397(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		WebViewActivity activity = this.activity;
		String create = activity.mPendingText;
		activity.mPendingText = null;
		if (activity.webView == null) {
			return;
		}
		MainUtil.handleText(activity.appContext,create);
	}
}

/*
 * Re-applies the layout using the stored `mLayoutWidth` and `mLayoutHeight`, then posts `$6` to
 * the main layout so it runs on a later turn of that view's queue.
 */
package com.mycompany.app.web;

class WebViewActivity$5 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$5(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		WebViewActivity webViewActivity = activity;
		webViewActivity.updateLayout(webViewActivity.mLayoutWidth, webViewActivity.mLayoutHeight);
		if (webViewActivity.mainLayout == null) {
			return;
		}
		webViewActivity.mainLayout.post(new WebViewActivity$6(webViewActivity));
	}
}

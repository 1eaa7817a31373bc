/*
 * Passes each `onTabAdded` flag straight to `WebViewActivity.handleTabAdded`, exactly as `$511`
 * does.
 */
package com.mycompany.app.web;

class WebViewActivity$512 implements WebViewActivity.TabAddListener {
	public final WebViewActivity activity;

	public WebViewActivity$512(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabAdded(boolean z) {
		WebViewActivity.handleTabAdded(this.activity, z);
	}
}

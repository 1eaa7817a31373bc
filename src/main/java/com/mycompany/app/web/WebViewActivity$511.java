/*
 * Forwards each tab-added notice and its flag to the activity's static `handleTabAdded`.
 */
package com.mycompany.app.web;

class WebViewActivity$511 implements WebViewActivity.TabAddListener {
	public final WebViewActivity activity;

	public WebViewActivity$511(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabAdded(boolean z) {
		WebViewActivity.handleTabAdded(this.activity, z);
	}
}

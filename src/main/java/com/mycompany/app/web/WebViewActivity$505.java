package com.mycompany.app.web;

/**
 * Receives the tab-save completion and posts `$505$1` to the main handler to finish the activity.
 * If there is no handler, nothing is posted.
 */
class WebViewActivity$505 implements WebNestView.WebBundleListener {
	public final WebViewActivity activity;

	public WebViewActivity$505(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSaved() {
		if (activity.mMainHandler == null) {
			return;
		}
		activity.mMainHandler.post(new WebViewActivity$505$1(this));
	}
}

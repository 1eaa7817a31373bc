/*
 * Runnable that sets the pending translate control to mode 0, then posts WebViewActivity$407$1 on
 * mMainHandler to install it; nothing is posted without a handler.
 */
package com.mycompany.app.web;

class WebViewActivity$407 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$407(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.mNextTransControl != null) {
			this.activity.mNextTransControl.setMode(0);
		}
		if (this.activity.mMainHandler == null) {
			return;
		}
		this.activity.mMainHandler.post(new WebViewActivity$407$1(this));
	}
}

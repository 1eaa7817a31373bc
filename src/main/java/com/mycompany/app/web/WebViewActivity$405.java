/*
 * Runnable that releases the floating view, detaches it from webBody when present, and nulls
 * mFltView so WebViewActivity$399 can create a new one.
 */
package com.mycompany.app.web;

class WebViewActivity$405 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$405(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.mFltView != null) {
			this.activity.mFltView.release();
			if (this.activity.webBody != null) {
				this.activity.webBody.removeView(this.activity.mFltView);
			}
			this.activity.mFltView = null;
		}
	}
}

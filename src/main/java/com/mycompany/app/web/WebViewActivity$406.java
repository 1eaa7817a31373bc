/*
 * Runnable that removes the translate logo from mainLayout when present and nulls mTransLogo so
 * WebViewActivity$400 can create it again.
 */
package com.mycompany.app.web;

class WebViewActivity$406 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$406(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.mTransLogo != null) {
			if (this.activity.mainLayout != null) {
				this.activity.mainLayout.removeView(this.activity.mTransLogo);
			}
			this.activity.mTransLogo = null;
		}
	}
}

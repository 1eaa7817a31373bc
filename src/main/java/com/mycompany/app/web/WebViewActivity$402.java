/*
 * Runnable that ends the translate wait state by calling setTransWait(false) on the activity.
 */
package com.mycompany.app.web;

class WebViewActivity$402 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$402(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.setTransWait(false);
	}
}

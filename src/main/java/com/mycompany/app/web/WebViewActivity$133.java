/*
 * Sets the activity's tabCloseBusy flag back to false when run.
 */
package com.mycompany.app.web;

class WebViewActivity$133 implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$133(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.tabCloseBusy = false;
	}
}

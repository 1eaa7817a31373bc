/*
 * Hands the tab-limit commit to activity.runOnUi as the Runnable that saves the staged lists.
 */
package com.mycompany.app.web;

class WebViewActivity$135 implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$135(WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.runOnUi(new WebViewActivity$135$1(this));
	}
}

/*
 * Passes the Runnable that saves saveTabList and restarts the page chain to activity.runOnUi.
 */
package com.mycompany.app.web;

class WebViewActivity$137 implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$137(WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.runOnUi(new WebViewActivity$137$1(this));
	}
}

/*
 * Posted after the tab reset; loads the tab view, passing the listener that completes the change.
 */
package com.mycompany.app.web;

class WebViewActivity$130$1 implements Runnable
{
	public final WebViewActivity$130 owner;

	public WebViewActivity$130$1(WebViewActivity$130 owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.activity.loadTabView(new WebViewActivity$130$1$1(this));
	}
}

/*
 * Last posted step of the tab-reset chain: calls the activity's finishTabChange through three
 * owner links.
 */
package com.mycompany.app.web;

class WebViewActivity$130$1$1$1 implements Runnable
{
	public final WebViewActivity$130$1$1 owner;

	public WebViewActivity$130$1$1$1(WebViewActivity$130$1$1 owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.owner.owner.activity.finishTabChange();
	}
}

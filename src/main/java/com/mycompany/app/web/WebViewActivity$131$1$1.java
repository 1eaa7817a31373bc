/*
 * Posted after an empty tab list got a default-page tab; calls the activity's finishTabChange.
 */
package com.mycompany.app.web;

class WebViewActivity$131$1$1 implements Runnable
{
	public final WebViewActivity$131$1 owner;

	public WebViewActivity$131$1$1(WebViewActivity$131$1 owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.owner.activity.finishTabChange();
	}
}

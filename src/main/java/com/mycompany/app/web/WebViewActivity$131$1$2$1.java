/*
 * Posted after the remaining tabs reloaded; calls finishTabChange through the three owner links.
 */
package com.mycompany.app.web;

class WebViewActivity$131$1$2$1 implements Runnable
{
	public final WebViewActivity$131$1$2 owner;

	public WebViewActivity$131$1$2$1(WebViewActivity$131$1$2 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.owner.owner.activity.finishTabChange();
	}
}

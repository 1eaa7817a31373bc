/*
 * Fourth posted page-setup step: calls attachWebView with webFrame, webView and 0, then posts
 * WebViewActivity$139 to prepare and show the page.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$138$1$2$1$1 implements Runnable
{
	public final WebViewActivity$138$1$2$1 owner;

	public WebViewActivity$138$1$2$1$1(WebViewActivity$138$1$2$1 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		WebViewActivity activity = owner.owner.owner.owner.activity;
		activity.attachWebView(activity.webFrame, activity.webView, 0);
		View view = activity.mainLayout;
		if (view == null) return;
		view.post(new WebViewActivity$139(activity));
	}
}

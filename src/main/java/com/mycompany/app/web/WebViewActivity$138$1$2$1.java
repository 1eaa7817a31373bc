/*
 * Third page-setup step: runs WebViewActivity.applyWebSetting on the current webView, then posts
 * the step that attaches it to webFrame.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$138$1$2$1 implements Runnable
{
	public final WebViewActivity$138$1$2 owner;

	public WebViewActivity$138$1$2$1(WebViewActivity$138$1$2 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		WebViewActivity.applyWebSetting(owner.owner.owner.activity.webView);
		View view = owner.owner.owner.activity.mainLayout;
		if (view == null) return;
		view.post(new WebViewActivity$138$1$2$1$1(this));
	}
}

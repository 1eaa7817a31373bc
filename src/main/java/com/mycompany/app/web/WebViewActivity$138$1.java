/*
 * Chooses how to finish binding the current web view. With no frame or view it goes straight to
 * WebViewActivity$139. A preloaded view only gets new clients and a download listener. Otherwise
 * getPageHolder and setupWebView run, and the client, settings and attach chain is posted.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$138$1 implements Runnable
{
	public final WebViewActivity$138 owner;

	public WebViewActivity$138$1(WebViewActivity$138 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		WebViewActivity activity = owner.activity;
		if (activity.webFrame == null || activity.webView == null) {
			View view = activity.mainLayout;
			if (view == null) return;
			view.post(new WebViewActivity$139(activity));
			return;
		}
		// an already prepared view only needs its clients attached
		if (activity.webView.preloaded) {
			activity.webView.setWebViewClient(activity.new LocalWebViewClient());
			activity.webView.setWebChromeClient(activity.new LocalChromeClient());
			activity.webView.setDownloadListener(new WebViewActivity$138$1$1(this));
			View view = activity.mainLayout;
			if (view == null) return;
			view.post(new WebViewActivity$139(activity));
			return;
		}
		// getPageHolder runs before setupWebView; its return value is not kept here.
		activity.getPageHolder();
		activity.setupWebView(activity.webView, 0);
		View view = activity.mainLayout;
		if (view == null) return;
		view.post(new WebViewActivity$138$1$2(this));
	}
}

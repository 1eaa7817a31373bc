/*
 * Calls preparePage when both webFrame and webView exist, then posts the step that shows the frame
 * and notifies tabViewListener; a null mainLayout ends the chain.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$139 implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$139(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		WebViewActivity activity = this.activity;
		if (activity.webFrame != null && activity.webView != null) {
			activity.preparePage();
		}
		View view = activity.mainLayout;
		if (view == null) return;
		view.post(new WebViewActivity$139$1(this));
	}
}

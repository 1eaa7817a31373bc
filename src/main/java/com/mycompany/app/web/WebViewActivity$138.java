/*
 * Makes the current tab's page the activity's active frame and view. When both already exist, it
 * looks up the tab at tabIndex and creates its frame from tabTime, tabData and state if missing.
 * It then posts the client setup step.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$138 implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$138(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		WebViewActivity activity = this.activity;
		if (activity.webFrame != null && activity.webView != null) {
			WebTabAdapter.WebTabItem pageTab = activity.getTabItem(activity.tabIndex);
			if (pageTab != null) {
				if (pageTab.frame == null) {
					pageTab.frame = activity.createPageFrame(pageTab.tabTime, pageTab.tabData, pageTab.state, true);
				}
				WebNestView webView = pageTab.frame.getPageCreate();
				// If the frame yields no view, the previous webFrame, webView and quickPage stay
				// in place.
				if (webView != null) {
					activity.webFrame = pageTab.frame;
					activity.webView = webView;
					activity.quickPage = webView.quickEnabled;
				}
			}
		}
		View view = activity.mainLayout;
		if (view == null) return;
		view.post(new WebViewActivity$138$1(this));
	}
}

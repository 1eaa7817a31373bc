/*
 * After all tabs were deleted, opens one new tab on the home page when fromHome is set, otherwise
 * on the default page, then posts finishTabChange unless mainLayout is null.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$134$1 implements Runnable
{
	public final WebViewActivity$134 owner;

	public WebViewActivity$134$1(WebViewActivity$134 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		WebViewActivity activity = owner.activity;
		if (owner.fromHome) {
			activity.openNewTab(null, WebViewActivity.getHomePage(), false, null);
		} else {
			activity.openNewTab(null, WebViewActivity.getDefaultPage(), false, null);
		}
		View view = activity.mainLayout;
		if (view == null) return;
		view.post(new WebViewActivity$134$1$1(this));
	}
}

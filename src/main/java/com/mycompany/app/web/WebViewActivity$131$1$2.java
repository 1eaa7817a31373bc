/*
 * Tab-view listener used after closing tabs when some remain; on ready it calls updateTabView(2,
 * true) and posts finishTabChange unless mainLayout is null.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$131$1$2 implements WebViewActivity.TabViewListener
{
	public final WebViewActivity$131$1 owner;

	public WebViewActivity$131$1$2(WebViewActivity$131$1 owner) {
		this.owner = owner;
	}

	@Override
	public final void onTabViewReady() {
		owner.owner.activity.updateTabView(2, true);
		View view = owner.owner.activity.mainLayout;
		if (view == null) return;
		view.post(new WebViewActivity$131$1$2$1(this));
	}
}

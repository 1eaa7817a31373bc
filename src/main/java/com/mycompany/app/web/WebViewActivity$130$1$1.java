/*
 * Listener given to loadTabView during tab reset; when the view is ready it calls updateTabView(2,
 * true), then posts finishTabChange unless mainLayout is null.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$130$1$1 implements WebViewActivity.TabViewListener
{
	public final WebViewActivity$130$1 owner;

	public WebViewActivity$130$1$1(WebViewActivity$130$1 owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onTabViewReady() {
		owner.owner.activity.updateTabView(2, true);
		View view = owner.owner.activity.mainLayout;
		if (view == null) return;
		view.post(new WebViewActivity$130$1$1$1(this));
	}
}

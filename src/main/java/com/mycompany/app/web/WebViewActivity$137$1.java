/*
 * Takes and clears saveTabList and saves those tabs to the database. It then posts
 * WebViewActivity$138, which rebuilds the current tab's page, unless mainLayout is null.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.db.book.DbBookTab;

import java.util.ArrayList;

class WebViewActivity$137$1 implements Runnable
{
	public final WebViewActivity$137 owner;

	public WebViewActivity$137$1(WebViewActivity$137 owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run() {
		WebViewActivity activity = owner.activity;
		ArrayList<WebTabAdapter.WebTabItem> newTabs = activity.saveTabList;
		activity.saveTabList = null;
		DbBookTab.saveTabs(activity.appContext, newTabs);
		View view = activity.mainLayout;
		if (view == null) return;
		view.post(new WebViewActivity$138(activity));
	}
}

/*
 * Runs from the mainLayout queue after error tabs are dropped. A null tabList ends it. Remaining
 * tabs trigger a tab-view reload. An empty list gets a new default-page tab, updateTabView(2,
 * true) and a posted finishTabChange.
 */
package com.mycompany.app.web;

import android.view.View;

import java.util.ArrayList;

class WebViewActivity$132$1 implements Runnable
{
	public final WebViewActivity$132 owner;

	public WebViewActivity$132$1(WebViewActivity$132 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		WebViewActivity activity = owner.activity;
		ArrayList<WebTabAdapter.WebTabItem> tabList = activity.tabList;
		if (tabList == null) return;
		if (!tabList.isEmpty()) {
			activity.loadTabView(new WebViewActivity$132$1$2(this));
			return;
		}
		activity.openNewTab(null, WebViewActivity.getDefaultPage(), false, null);
		activity.updateTabView(2, true);
		View view = activity.mainLayout;
		if (view == null) return;
		view.post(new WebViewActivity$132$1$1(this));
	}
}

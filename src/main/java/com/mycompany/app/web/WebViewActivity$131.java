/*
 * Closes the given tabs while holding tabLock: each is destroyed and removed from tabList,
 * tabIndex shifts down, tab state is saved and the database is rewritten before the UI follow-up
 * is posted.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.db.book.DbBookTab;

import java.util.ArrayList;

class WebViewActivity$131 implements Runnable
{
	public final WebViewActivity activity;
	public final ArrayList<WebTabAdapter.WebTabItem> tabs;

	public WebViewActivity$131(WebViewActivity activity, ArrayList<WebTabAdapter.WebTabItem> tabs) {
		this.activity = activity;
		this.tabs = tabs;
	}

	@Override
	public final void run() {
		synchronized (activity.tabLock) {
			int decCount = 0;
			for (WebTabAdapter.WebTabItem item : tabs) {
				// Stops once the list is null or empty; deleteTabs below still receives every tab
				// in the argument.
				if (activity.tabList == null || activity.tabList.isEmpty()) break;
				activity.destroyTab(item);
				activity.tabList.remove(item);
				// Counts closed tabs whose index is at or below tabIndex, e.g. closing indices 0
				// and 2 with tabIndex 3 gives decCount 2 and tabIndex 1.
				if (item.index <= activity.tabIndex) decCount++;
			}
			activity.tabIndex -= decCount;
			activity.saveTabState();
			ArrayList<WebTabAdapter.WebTabItem> newTabs = activity.getTabItems();
			DbBookTab.saveTabs(activity.appContext, newTabs);
			DbBookTab.deleteTabs(activity.appContext, tabs);
		}
		View view = activity.mainLayout;
		if (view == null) return;
		view.post(new WebViewActivity$131$1(this));
	}
}

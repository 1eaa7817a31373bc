/*
 * Commits a cleanup staged in okTabList, errTabList and errTabSize. While holding tabLock, the
 * kept list becomes tabList, tabIndex drops by errSize, then state and database are saved before
 * the UI follow-up is posted.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.db.book.DbBookTab;

import java.util.ArrayList;

class WebViewActivity$132 implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$132(WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run() {
		WebViewActivity activity = this.activity;
		ArrayList<WebTabAdapter.WebTabItem> okTabs = activity.okTabList;
		ArrayList<WebTabAdapter.WebTabItem> errTabs = activity.errTabList;
		int errSize = activity.errTabSize;
		// Staging lists are cleared before committing, so a later run cannot apply them again;
		// errTabSize is left as is.
		activity.okTabList = null;
		activity.errTabList = null;
		synchronized (activity.tabLock) {
			activity.tabList = okTabs;
			// For example, tabIndex 5 with errSize 2 becomes 3.
			activity.tabIndex -= errSize;
			activity.saveTabState();
			ArrayList<WebTabAdapter.WebTabItem> newTabs = activity.getTabItems();
			DbBookTab.saveTabs(activity.appContext, newTabs);
			DbBookTab.deleteTabs(activity.appContext, errTabs);
		}
		View view = activity.mainLayout;
		if (view == null) return;
		view.post(new WebViewActivity$132$1(this));
	}
}

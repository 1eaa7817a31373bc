/*
 * Persists a tab-limit change staged in limitNewTabs and limitOldTabs. It takes and clears both
 * fields, saves tab state, and posts the step that reports to tabLimitListener.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.db.book.DbBookTab;

import java.util.ArrayList;

class WebViewActivity$135$1 implements Runnable
{
	public final WebViewActivity$135 owner;

	public WebViewActivity$135$1(WebViewActivity$135 owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run() {
		WebViewActivity activity = owner.activity;
		ArrayList<WebTabAdapter.WebTabItem> pinnedTabs = activity.limitOldTabs;
		ArrayList<WebTabAdapter.WebTabItem> newTabs = activity.limitNewTabs;
		activity.limitOldTabs = null;
		activity.limitNewTabs = null;
		// Database work is skipped when both lists are null or empty; saving tab state below runs
		// either way.
		if ((pinnedTabs != null && !pinnedTabs.isEmpty()) || (newTabs != null && !newTabs.isEmpty())) {
			DbBookTab.saveTabs(activity.appContext, newTabs);
			DbBookTab.deleteTabs(activity.appContext, pinnedTabs);
		}
		activity.saveTabState();
		View view = activity.mainLayout;
		if (view == null) return;
		view.post(new WebViewActivity$136(activity));
	}
}

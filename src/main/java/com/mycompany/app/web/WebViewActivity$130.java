/*
 * Resets tab storage to the single tab held in resetTabItem. It takes and clears that field,
 * rewrites the database and the in-memory list, saves tab state, then posts the tab-view reload
 * onto mainLayout.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.pref.PrefSync;

import java.util.ArrayList;

class WebViewActivity$130 implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$130(WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run() {
		WebViewActivity activity = this.activity;
		WebTabAdapter.WebTabItem curItem = activity.resetTabItem;
		// The field is cleared before the null check, so a second run finds nothing to reset and
		// returns.
		activity.resetTabItem = null;
		if (curItem == null) return;
		// drop all stored tabs and keep only this one as a fresh tab
		DbBookTab.deleteAllTabs(activity.appContext, PrefSync.mSecretMode ? 1 : 0);
		// The kept tab becomes index 0, with parentTime -1, no tabData, zero state fields and a
		// fresh timestamp; the mode argument is 1 when PrefSync.mSecretMode is set, else 0.
		curItem.tabTime = System.currentTimeMillis();
		curItem.parentTime = -1;
		curItem.index = 0;
		curItem.stateTime = 0;
		curItem.tabData = null;
		curItem.stateCount = 0;
		DbBookTab.insertTab(activity.appContext, curItem, PrefSync.mSecretMode ? 1 : 0);
		activity.tabList = new ArrayList<>();
		activity.tabList.add(curItem);
		activity.tabIndex = 0;
		activity.saveTabState();
		View view = activity.mainLayout;
		if (view == null) return;
		view.post(new WebViewActivity$130$1(this));
	}
}

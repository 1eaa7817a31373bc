/*
 * Deletes every stored tab for the current mode (1 when PrefSync.mSecretMode is set, else 0),
 * clears tabList, sets tabIndex to 0, saves tab state, then posts the step that opens a fresh tab.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.pref.PrefSync;

class WebViewActivity$134 implements Runnable
{
	public final WebViewActivity activity;
	public final boolean fromHome;

	public WebViewActivity$134(WebViewActivity activity, boolean fromHome) {
		this.activity = activity;
		this.fromHome = fromHome;
	}

	@Override
	public final void run() {
		WebViewActivity activity = this.activity;
		DbBookTab.deleteAllTabs(activity.appContext, PrefSync.mSecretMode ? 1 : 0);
		activity.tabList = null;
		activity.tabIndex = 0;
		activity.saveTabState();
		View view = activity.mainLayout;
		if (view == null) return;
		view.post(new WebViewActivity$134$1(this));
	}
}

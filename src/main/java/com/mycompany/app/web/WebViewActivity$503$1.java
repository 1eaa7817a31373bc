/*
 * Second stage of shutdown, run on the main handler. It hides any custom view, releases the views,
 * and closes dialogs, popups, the floating view and the notification. Unless secret mode or
 * `mSecretKeep` is on, it then finishes at once. Otherwise it saves the current tab's bundle and
 * finishes from the `$505` callback, with `$504` posted as a one-second fallback.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSync;

class WebViewActivity$503$1 implements Runnable {
	public final WebViewActivity$503 owner;

	public WebViewActivity$503$1(WebViewActivity$503 owner) {
		this.owner = owner;
	}

	@Override // java.lang.Runnable
	public final void run() {
		WebViewActivity$503 webViewActivity$503 = owner;
		WebViewActivity webViewActivity = webViewActivity$503.activity;
		// With no main layout, this whole stage is skipped, including `doFinish`.
		if (webViewActivity.mainLayout == null) {
			return;
		}
		if (webViewActivity.customView != null) {
			webViewActivity.hideCustomView();
		}
		webViewActivity$503.activity.releaseViews();
		webViewActivity$503.activity.closeDialogs(true);
		webViewActivity$503.activity.closePopups();
		webViewActivity$503.activity.closeFltView();
		webViewActivity$503.activity.closeNoti(false);
		if (PrefSync.mSecretMode || PrefSecret.mSecretKeep) {
			if (!webViewActivity$503.activity.mSkipSave && webViewActivity$503.activity.webView != null && !webViewActivity$503.activity.webView.mReleased) {
				WebTabAdapter.WebTabItem tabItem = webViewActivity$503.activity.getTabItem(webViewActivity$503.activity.tabIndex);
				// With no tab item for the current index there is nothing to save, so the activity
				// finishes immediately.
				if (tabItem == null) {
					webViewActivity$503.activity.doFinish();
					return;
				}
				// Without a handler, neither the fallback nor the save starts, and `doFinish` is
				// not called from this branch.
				if (webViewActivity$503.activity.mMainHandler == null) {
					return;
				}
				// Finish anyway if saving the tab state takes too long
				webViewActivity$503.activity.mMainHandler.postDelayed(new WebViewActivity$504(webViewActivity$503.activity), 1000L);
				webViewActivity$503.activity.webView.saveBundle(webViewActivity$503.activity.webFrame, tabItem.id, tabItem.title, new WebViewActivity$505(webViewActivity$503.activity));
				return;
			}
		}
		webViewActivity$503.activity.doFinish();
	}
}

/*
 * Runs in the background after the area view appears. It loads the area start script, which
 * MainUtil builds from areaAtTouch, into the web view, and then posts
 * WebAreaViewInjectPostRunnable to the main layout.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class WebAreaViewInjectRunnable implements Runnable
{
	public final WebViewActivity activity;
	public WebAreaViewInjectRunnable(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void run()
	{
		if (activity.areaView != null) {
			String jsMsg = MainUtil.getAreaStartScript(activity.areaAtTouch);
			// areaView is checked again after the script is built, because it can be removed
			// meanwhile.
			if (!TextUtils.isEmpty(jsMsg) && activity.areaView != null) {
				MainUtil.loadScript(activity.webView, jsMsg, true);
			}
		}
		if (activity.mainLayout == null) return;
		activity.mainLayout.post(new WebAreaViewInjectPostRunnable(this));
	}
}

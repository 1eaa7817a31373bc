/*
 * Posted after a touch on the web view ends while the area view is open. Unless a new touch has
 * begun by then, it loads the area touch script, which is fetched from MainUtil once and cached on
 * the activity.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class WebViewTouchDelayRunnable implements Runnable
{
	public final WebViewActivity activity;
	public WebViewTouchDelayRunnable(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void run()
	{
		if (activity.areaView == null || activity.areaTouching) return;
		if ((TextUtils.isEmpty(activity.areaTouchScript) && TextUtils.isEmpty(activity.areaTouchScript = MainUtil.getAreaTouchScript()))) return;
		MainUtil.loadScript(activity.webView, activity.areaTouchScript, true);
	}
}

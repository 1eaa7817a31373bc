/*
 * Handles area menu clicks. The link action moves the touch point back to where the menu opened
 * and shows the area link. The clean action opens the cleaning settings for the host of the
 * current page.
 */
package com.mycompany.app.web;

import android.content.Intent;

import com.mycompany.app.setting.SettingClean;
import com.mycompany.app.wview.WebAreaMenu;

class WebViewAreaMenuListener implements WebAreaMenu.WebAreaMenuListener
{
	public final WebViewActivity activity;
	public WebViewAreaMenuListener(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void onLinkClick()
	{
		activity.touchX = activity.areaMenuX;
		activity.touchY = activity.areaMenuY;
		activity.showAreaLink(true);
	}

	@Override
	public final void onCleanClick()
	{
		String path = WebViewActivity.getHostName(activity.getPageUrl(false));
		Intent intent = new Intent(activity.appContext, SettingClean.class);
		intent.putExtra("EXTRA_NOTI", true);
		intent.putExtra("EXTRA_INDEX", 6);
		intent.putExtra("EXTRA_PATH", path);
		activity.startIntentResult(intent, 33);
	}
}

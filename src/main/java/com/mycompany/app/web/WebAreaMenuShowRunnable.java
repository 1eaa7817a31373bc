/*
 * Second step of showing a newly created area menu: places it at the stored areaMenuX/areaMenuY,
 * reveals it, and clears areaMenuBusy even if the menu is gone by then.
 */
package com.mycompany.app.web;

import android.view.View;

class WebAreaMenuShowRunnable implements Runnable
{
	public final WebViewActivity activity;
	public WebAreaMenuShowRunnable(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void run()
	{
		if (activity.areaMenu != null) {
			activity.areaMenu.showAt(activity.webBody, activity.areaMenuX, activity.areaMenuY);
			activity.areaMenu.setVisibility(View.VISIBLE);
		}
		activity.areaMenuBusy = false;
	}
}

/*
 * Shows the area menu at the last touch point over the web body. An existing menu is reset and
 * shown again unless it has been released. Otherwise a new menu is created, added invisible to the
 * web body, and WebAreaMenuShowRunnable is posted to the main layout to place and reveal it. The
 * areaMenuBusy flag is cleared here or by that posted step.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.wview.WebAreaMenu;

class WebAreaMenuRunnable implements Runnable
{
	public final WebViewActivity activity;
	public WebAreaMenuRunnable(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void run()
	{
		if (activity.webBody == null) return;
		if (activity.customView != null) {
			activity.areaMenuBusy = false;
			return;
		}

		// The touch point is stored so that the posted show step and WebViewAreaMenuListener's
		// link action both use the point where the menu opened.
		activity.areaMenuX = (int) activity.touchX;
		activity.areaMenuY = (int) activity.touchY;
		if (activity.areaMenu != null) {
			if (!activity.areaMenu.isReleased) {
				activity.areaMenu.isTouched = false;
				activity.areaMenu.downPoint = null;
				activity.areaMenu.lastPoint = null;
				activity.areaMenu.touchMode = 0;
				if (activity.areaMenu.isDark != MainApp.nightMode) {
					activity.areaMenu.updateColor();
				}
				activity.areaMenu.setAlpha(1.0f);
				activity.areaMenu.showAt(activity.webBody, activity.areaMenuX, activity.areaMenuY);
				activity.areaMenu.setVisibility(View.VISIBLE);
			}
			activity.areaMenuBusy = false;
			return;
		}
		try {
			activity.areaMenu = new WebAreaMenu(activity);
			activity.areaMenu.setVisibility(View.INVISIBLE);
			activity.areaMenu.setFltListener(new WebViewAreaMenuListener(activity));
			activity.webBody.addView(activity.areaMenu, activity.areaMenu.getViewWidth(), activity.areaMenu.getViewHeight());
			if (activity.mainLayout != null) {
				activity.mainLayout.post(new WebAreaMenuShowRunnable(activity));
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.areaMenuBusy = false;
		}
	}
}

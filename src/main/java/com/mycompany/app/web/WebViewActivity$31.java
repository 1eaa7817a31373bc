package com.mycompany.app.web;

import com.mycompany.app.pref.PrefZone;

/**
 * Expands the app bar and refreshes every bar to the current top mode.
 */
class WebViewActivity$31 implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$31(final WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		if (activity.appBar != null)
		{
			activity.appBar.setExpanded(true);
		}
		activity.applyTopMode(activity.getTopMode());
		WebViewActivity.refreshTopBar(activity);
		activity.refreshBottomBar();
		activity.refreshTabBar();
		activity.refreshSearchBar();
		activity.refreshFloatButton();

		// The zone prompt is posted only when its mode is set and it has not been shown yet.
		if (PrefZone.mode != 0 && !PrefZone.shown
				&& activity.mainLayout != null)
		{
			activity.mainLayout.post(new WebViewActivity$35(activity));
		}
	}
}

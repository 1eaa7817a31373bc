/*
 * Creates the area view if none exists. When a view already exists, there is no web body, or a
 * custom view is showing, it only clears areaViewBusy. Otherwise the new view is added invisible
 * with WebAreaViewListener attached, and WebAreaViewShowRunnable is posted to show it.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.wview.WebAreaView;

class WebAreaViewRunnable implements Runnable
{
	public final WebViewActivity activity;
	public WebAreaViewRunnable(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void run()
	{
		if (activity.areaView != null || activity.webBody == null || activity.customView != null) {
			activity.areaViewBusy = false;
			return;
		}

		try {
			activity.areaView = new WebAreaView(activity);
			activity.areaView.setVisibility(View.INVISIBLE);
			activity.areaView.setFltListener(new WebAreaViewListener(activity));
			activity.webBody.addView(activity.areaView, activity.areaView.getViewWidth(), activity.areaView.getViewHeight());
			if (activity.mainLayout != null) {
				activity.mainLayout.post(new WebAreaViewShowRunnable(activity));
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.areaViewBusy = false;
		}
	}
}

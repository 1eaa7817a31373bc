/*
 * Deferred step that places a newly added link-text popup at areaTextX/areaTextY, makes it
 * visible, and clears areaTextBusy whether or not the popup still exists.
 */
package com.mycompany.app.web;

import android.view.View;

class WebAreaTextShowRunnable implements Runnable
{
	public final WebViewActivity activity;
	public WebAreaTextShowRunnable(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void run()
	{
		if (activity.areaText != null) {
			activity.areaText.showAt(activity.webBody, activity.areaTextX, activity.areaTextY);
			activity.areaText.setVisibility(View.VISIBLE);
		}
		activity.areaTextBusy = false;
	}
}

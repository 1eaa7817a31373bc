/*
 * Deferred step that places a newly added move hint at moveTextX/moveTextY, shows it, and clears
 * moveTextBusy even if the hint is gone by then.
 */
package com.mycompany.app.web;

import android.view.View;

class WebMoveTextShowRunnable implements Runnable
{
	public final WebViewActivity activity;
	public WebMoveTextShowRunnable(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void run()
	{
		if (activity.moveText != null) {
			activity.moveText.showAt(activity.webBody, activity.moveTextX, activity.moveTextY);
			activity.moveText.setVisibility(View.VISIBLE);
		}
		activity.moveTextBusy = false;
	}
}

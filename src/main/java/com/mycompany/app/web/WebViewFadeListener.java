/*
 * After a fade that a gesture did not start, hides the fade bars, refreshes the bars and updates
 * the system bars. Fade starts are ignored.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyFadeListener;

class WebViewFadeListener implements MyFadeListener
{
	public final WebViewActivity activity;
	public WebViewFadeListener(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void onFadeEnd(boolean isGesture)
	{
		if (isGesture) return;
		activity.hideFadeBars();
		WebViewActivity.refreshBars(activity);
		activity.updateSystemBars();
	}

	@Override
	public final void onFadeStart(boolean isGesture, boolean isKeypad) {}
}

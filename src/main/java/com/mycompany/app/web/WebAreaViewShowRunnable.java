/*
 * Places and reveals a newly added area view, then starts loading the area start script in the
 * background.
 */
package com.mycompany.app.web;

import android.view.View;

class WebAreaViewShowRunnable implements Runnable
{
	public final WebViewActivity activity;
	public WebAreaViewShowRunnable(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void run()
	{
		if (activity.areaView != null) {
			// -1234 is passed for both coordinates unless areaAtTouch asks for the touch point.
			int x = -1234;
			int y = -1234;
			if (activity.areaAtTouch) {
				x = (int) activity.touchX;
				y = (int) activity.touchY;
			}
			activity.areaView.showAt(activity.webBody, x, y);
			activity.areaView.setVisibility(View.VISIBLE);
		}

		// areaScriptBusy is set only if the view still exists; WebAreaViewInjectPostRunnable
		// clears it later.
		activity.areaScriptBusy = false;
		if (activity.areaView != null) {
			activity.areaScriptBusy = true;
			activity.runBackground(new WebAreaViewInjectRunnable(activity));
		}
		activity.areaViewBusy = false;
	}
}

/*
 * Tears down the area view. It releases the view, removes it from the web body, and drops the
 * cached touch, up and down scripts so they are fetched again next time. It also removes the web
 * view's touch listener.
 */
package com.mycompany.app.web;

class WebAreaViewRemoveRunnable implements Runnable
{
	public final WebViewActivity activity;
	public WebAreaViewRemoveRunnable(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void run()
	{
		if (activity.areaView == null) return;
		activity.areaView.release();
		if (activity.webBody != null) {
			activity.webBody.removeView(activity.areaView);
		}
		activity.areaView = null;
		activity.areaTouchScript = null;
		activity.areaUpScript = null;
		activity.areaDownScript = null;
		if (activity.webView != null) {
			activity.webView.setOnTouchListener(null);
		}
	}
}

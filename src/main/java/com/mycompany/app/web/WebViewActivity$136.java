/*
 * Last tab-limit step: takes and clears tabLimitListener, calls it with true if present, then
 * clears tabLimitBusy; clearing first lets it fire at most once.
 */
package com.mycompany.app.web;

class WebViewActivity$136 implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$136(WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run() {
		WebViewActivity activity = this.activity;
		WebViewActivity.TabLimitListener listener = activity.tabLimitListener;
		activity.tabLimitListener = null;
		if (listener != null) listener.onTabLimit(true);
		activity.tabLimitBusy = false;
	}
}

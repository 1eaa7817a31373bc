/*
 * Runs on the main layout after the area start script is loaded. If both the area view and the web
 * view still exist, it installs WebViewTouchListener on the web view, then it clears
 * areaScriptBusy.
 */
package com.mycompany.app.web;

class WebAreaViewInjectPostRunnable implements Runnable
{
	public final WebAreaViewInjectRunnable listener;
	public WebAreaViewInjectPostRunnable(WebAreaViewInjectRunnable listener) {this.listener = listener;}

	@Override
	public final void run()
	{
		if (listener.activity.areaView != null && listener.activity.webView != null) {
			listener.activity.webView.setOnTouchListener(new WebViewTouchListener(listener.activity));
		}
		listener.activity.areaScriptBusy = false;
	}
}

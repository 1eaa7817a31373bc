/*
 * Final page-show step. It takes and clears tabViewListener. When a frame and view exist, it
 * resets the frame, zeroes any offset, turns off frame mode and shows it, refreshes holder, views
 * and tab count, and clears tabSwitching. The listener runs either way, before tabViewBusy is
 * cleared.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$139$1 implements Runnable
{
	public final WebViewActivity$139 owner;

	public WebViewActivity$139$1(WebViewActivity$139 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		WebViewActivity activity = owner.activity;
		WebViewActivity.TabViewListener listener = activity.tabViewListener;
		activity.tabViewListener = null;
		if (activity.webFrame != null && activity.webView != null) {
			activity.webFrame.resetFrame();
			// A zero offset on both axes skips the reset and the redraw.
			if (Float.compare(activity.webFrame.offsetX, 0) != 0 || Float.compare(activity.webFrame.offsetY, 0) != 0) {
				activity.webFrame.offsetX = activity.webFrame.offsetY = 0.0f;
				activity.webFrame.invalidate();
			}
			activity.webFrame.setFrameMode(false);
			activity.webFrame.setVisibility(View.VISIBLE);
			activity.updatePageHolder(activity.getPageHolder(), false, true);
			activity.refreshViews();
			activity.updateTabCount();
			activity.tabSwitching = false;
		}
		if (listener != null) listener.onTabViewReady();
		activity.tabViewBusy = false;
	}
}

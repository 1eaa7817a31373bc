/*
 * Handles inset reports from MainActivity. Height changes update insetHeight and insetShown and
 * repost insetRunnable on the main handler. Settling applies the inset between beginInsetChange
 * and endInsetChange.
 */
package com.mycompany.app.web;

import android.os.Handler;

import com.mycompany.app.main.MainActivity;

class WebViewActivity$14 implements MainActivity.MainInsetListener
{
	public final WebViewActivity activity;

	public WebViewActivity$14(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInsetHeightChanged(int insetHeight) {
		WebViewActivity activity = this.activity;
		boolean insetShow = insetHeight > 0;
		// Acts only on a state change: a positive height while isInsetOpened() is false, or zero
		// height while insetShown is true.
		if (insetShow ? !activity.isInsetOpened() : activity.insetShown) {
			activity.insetHeight = insetHeight;
			activity.insetShown = insetShow;
			Handler handler = activity.mMainHandler;
			if (handler == null) return;
			Runnable runnable = activity.insetRunnable;
			// Removing first keeps a single pending insetRunnable when reports arrive quickly.
			handler.removeCallbacks(runnable);
			handler.post(runnable);
		}
	}

	@Override
	public final void onInsetsSettled() {
		WebViewActivity activity = this.activity;
		if (!activity.insetPending && !activity.insetShown) return;
		WebViewActivity.beginInsetChange(activity);
		activity.applyInset();
		WebViewActivity.endInsetChange(activity);
	}
}

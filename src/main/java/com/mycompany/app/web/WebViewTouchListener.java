/*
 * Watches touches on the web view while the area view is open and never consumes them, since every
 * path returns false. Touch down sets areaTouching and sets window.sbtouch in the page. Touch up
 * clears the flag and posts WebViewTouchDelayRunnable 200 ms later, which does nothing if a new
 * touch has started by then.
 */
package com.mycompany.app.web;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.mycompany.app.main.MainUtil;

class WebViewTouchListener implements View.OnTouchListener
{
	public final WebViewActivity activity;
	public WebViewTouchListener(WebViewActivity activity) {this.activity = activity;}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		int action = event.getActionMasked();
		switch(action) {
			case MotionEvent.ACTION_DOWN:
				if (activity.areaView != null) {
					activity.areaTouching = true;
					MainUtil.loadScript(activity.webView, "window.sbtouch=true;", true);
				}
				return false;
			case MotionEvent.ACTION_UP:
				if (activity.areaView != null) {
					activity.areaTouching = false;
					if (activity.mainLayout != null) {
						activity.mainLayout.postDelayed(new WebViewTouchDelayRunnable(activity), 200l);
					}
				}
				return false;
		}
		return false;
	}
}

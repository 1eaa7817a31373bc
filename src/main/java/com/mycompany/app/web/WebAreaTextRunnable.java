/*
 * Shows the link-text popup at the last touch point, using the text left in areaLinkText. The text
 * is taken and the field cleared before any check, so each request uses it once. An existing popup
 * gets the new text and, unless it has been released, is reset and shown again. Otherwise a new
 * popup is created invisible, added to the web body, and WebAreaTextShowRunnable is posted to
 * reveal it and clear areaTextBusy.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.wview.WebAreaText;

class WebAreaTextRunnable implements Runnable
{
	public final WebViewActivity activity;
	public WebAreaTextRunnable(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void run()
	{
		String linkText = activity.areaLinkText;
		activity.areaLinkText = null;
		if (activity.webBody == null) return;
		if (activity.customView != null) {
			activity.areaTextBusy = false;
			return;
		}
		// A null or empty link leaves nothing to show, so the request ends here and the busy flag
		// is cleared.
		if (TextUtils.isEmpty(linkText)) {
			activity.areaTextBusy = false;
			return;
		}

		activity.areaTextX = (int) activity.touchX;
		activity.areaTextY = (int) activity.touchY;
		if (activity.areaText != null) {
			activity.areaText.setLinkText(linkText);
			if (!activity.areaText.isReleased) {
				activity.areaText.isTouched = false;
				activity.areaText.downPoint = null;
				activity.areaText.lastPoint = null;
				activity.areaText.touchMode = 0;
				if (activity.areaText.isDark != MainApp.nightMode) {
					activity.areaText.updateColor();
				}
				activity.areaText.setAlpha(1.0f);
				activity.areaText.showAt(activity.webBody, activity.areaTextX, activity.areaTextY);
				activity.areaText.setVisibility(View.VISIBLE);
			}
			activity.areaTextBusy = false;
			return;
		}
		try {
			activity.areaText = new WebAreaText(activity);
			activity.areaText.setLinkText(linkText);
			activity.areaText.setVisibility(View.INVISIBLE);
			activity.webBody.addView(activity.areaText, activity.areaText.getViewWidth(), activity.areaText.getViewHeight());
			if (activity.mainLayout != null) {
				activity.mainLayout.post(new WebAreaTextShowRunnable(activity));
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.areaTextBusy = false;
		}
	}
}

/*
 * Shows the move hint text over the web body at moveTextX/moveTextY rather than at the touch
 * point. An existing hint that is not released has its touch state reset, its colors refreshed
 * when night mode has changed, and its text matched to PrefZtri.moveFree before it is shown again.
 * Otherwise a new hint is created invisible, added to the web body, and WebMoveTextShowRunnable is
 * posted to reveal it and clear moveTextBusy.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.wview.WebMoveText;

class WebMoveTextRunnable implements Runnable
{
	public final WebViewActivity activity;
	public WebMoveTextRunnable(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void run()
	{
		if (activity.webBody == null) return;
		if (activity.customView != null) {
			activity.moveTextBusy = false;
			return;
		}

		if (activity.moveText != null) {
			if (!activity.moveText.isReleased) {
				activity.moveText.isTouched = false;
				activity.moveText.downPoint = null;
				activity.moveText.lastPoint = null;
				activity.moveText.touchMode = 0;
				if (activity.moveText.isDark != MainApp.nightMode) {
					activity.moveText.updateColor();
				}
				// textRes is compared first, so setText runs only when the move mode has changed
				// since the hint was last shown.
				int textRes = PrefZtri.moveFree ? R.string.move_free : R.string.move_long;
				if (activity.moveText.textRes != textRes) {
					activity.moveText.textRes = textRes;
					activity.moveText.setText(textRes);
				}
				activity.moveText.setAlpha(1.0f);
				activity.moveText.showAt(activity.webBody, activity.moveTextX, activity.moveTextY);
				activity.moveText.setVisibility(View.VISIBLE);
			}
			activity.moveTextBusy = false;
			return;
		}
		try {
			activity.moveText = new WebMoveText(activity);
			activity.moveText.setVisibility(View.INVISIBLE);
			activity.webBody.addView(activity.moveText, activity.moveText.getViewWidth(), activity.moveText.getViewHeight());
			if (activity.mainLayout != null) {
				activity.mainLayout.post(new WebMoveTextShowRunnable(activity));
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.moveTextBusy = false;
		}
	}
}

/*
 * Handles callbacks from the floating area view: closing it, reading a pending command from the
 * page, scrolling the page, and opening the area guide dialog.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogGuideArea;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.wview.WebAreaView;

class WebAreaViewListener implements WebAreaView.WebAreaListener
{
	public final WebViewActivity activity;
	public WebAreaViewListener(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void onClose()
	{
		activity.closeAreaView(true);
	}

	@Override
	public final void onCommand()
	{
		if (activity.areaView == null || activity.webView == null) return;
		// collects window.sbcmd and the entries of window.sbattr joined by '!@!'
		String jsString = "(function(){if(!window.sbcmd)return null;var cmd=window.sbcmd;var eles=window.sbattr;if(eles){eles.forEach((ele)=>{if(!ele)ele='null';cmd+='!@!'+ele;});}return cmd;})();";
		// The result goes to WebViewEvaluateScriptCallback, and the script returns null when the
		// page has set no window.sbcmd.
		activity.webView.evaluateJavascript(jsString, new WebViewEvaluateScriptCallback(activity));
	}

	@Override
	public final void onScroll()
	{
		if (activity.areaView == null) return;
		// The up and down scripts are fetched from MainUtil once and cached on the activity until
		// WebAreaViewRemoveRunnable clears them. If either script is still empty after fetching,
		// nothing is loaded.
		if (TextUtils.isEmpty(activity.areaUpScript) && TextUtils.isEmpty(activity.areaUpScript = MainUtil.getAreaScript(0))) return;
		if (TextUtils.isEmpty(activity.areaDownScript) && TextUtils.isEmpty(activity.areaDownScript = MainUtil.getAreaScript(1))) return;
		// The loaded script is the up script, then true; or false; taken from PrefRead.areaScroll,
		// then the down script.
		MainUtil.loadScript(activity.webView, activity.areaUpScript + (PrefRead.areaScroll ? "true;" : "false;") + activity.areaDownScript, true);
	}

	@Override
	public final void onGuide()
	{
		// The guide is not opened while the activity is paused or while another dialog is shown.
		if (activity.isPaused) return;
		if (activity.isDialogShown()) {
			return;
		}

		activity.dismissGuideArea();
		activity.guideAreaDialog = new DialogGuideArea(activity, 0,
				new WebViewGuideAreaListener(activity));
		activity.guideAreaDialog.setOnDismissListener(new WebViewGuideAreaDismissListener(activity));
		activity.guideAreaDialog.fromArea = true;
	}
}

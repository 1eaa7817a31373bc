/*
 * Applies the ad-block dialog choices. When the dialog supplies hidden-element rule text, it
 * passes that text through the activity's hiddenApplyText field to a background
 * WebViewAdsTextRunnable.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogSetAdblock;

class WebViewAdsTextListener implements DialogSetAdblock.DialogAdsListener
{
	public final WebViewActivity activity;
	public WebViewAdsTextListener(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void onApply(boolean buttonState, boolean isPopup, boolean isImg, boolean isHidden, boolean isBlock, String hiddenApply)
	{
		// Empty rule text starts no background work.
		if (!TextUtils.isEmpty(hiddenApply)) {
			activity.hiddenApplyText = hiddenApply;
			activity.runBackground(new WebViewAdsTextRunnable(this));
		}
		WebViewActivity.applyAdblock(activity, isPopup, isImg, isHidden, isBlock);
	}
}

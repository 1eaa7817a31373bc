/*
 * Applies the popup, image, hidden-element and block choices from the ad-block settings dialog to
 * the activity. The button state and the hidden rule text are ignored.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetAdblock;

class WebViewAdsSettingListener implements DialogSetAdblock.DialogAdsListener
{
	public final WebViewActivity activity;
	public WebViewAdsSettingListener(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void onApply(boolean buttonState, boolean isPopup, boolean isImg, boolean isHidden, boolean isBlock, String hiddenApply)
	{
		WebViewActivity.applyAdblock(activity, isPopup, isImg, isHidden, isBlock);
	}
}

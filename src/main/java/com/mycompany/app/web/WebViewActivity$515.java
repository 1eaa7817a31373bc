package com.mycompany.app.web;

import android.content.DialogInterface;

/**
 * On dismiss, dismisses the held ad dialog, if there is one, and nulls the field, so a repeated
 * call finds nothing to do.
 */
class WebViewActivity$515 implements DialogInterface.OnDismissListener {
	public final WebViewActivity activity;

	public WebViewActivity$515(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		WebViewActivity webViewActivity = this.activity;
		if (webViewActivity.mDialogAd != null) {
			webViewActivity.mDialogAd.dismiss();
			webViewActivity.mDialogAd = null;
		}
	}
}

package com.mycompany.app.web;

import android.content.DialogInterface;

/**
 * On dismissal, dismisses the activity's block-link dialog if one is set and clears the reference
 * to it.
 */
class WebViewBlockLinkDismissListener implements DialogInterface.OnDismissListener
{
	public final WebViewActivity activity;
	public WebViewBlockLinkDismissListener(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		if (activity.blockLinkDialog != null) {
			activity.blockLinkDialog.dismiss();
			activity.blockLinkDialog = null;
		}
	}
}

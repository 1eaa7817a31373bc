package com.mycompany.app.web;

import android.content.DialogInterface;

/**
 * On dismissal, dismisses the activity's block-image dialog if one is set and clears the reference
 * to it.
 */
class WebViewBlockImageDismissListener implements DialogInterface.OnDismissListener
{
	public final WebViewActivity activity;
	public WebViewBlockImageDismissListener(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		if (activity.blockImageDialog != null) {
			activity.blockImageDialog.dismiss();
			activity.blockImageDialog = null;
		}
	}
}

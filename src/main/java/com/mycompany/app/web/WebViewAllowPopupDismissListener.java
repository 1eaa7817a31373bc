/*
 * On dismissal, dismisses the activity's allow-popup dialog if one is set and clears the reference
 * to it.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewAllowPopupDismissListener implements DialogInterface.OnDismissListener
{
	public final WebViewActivity activity;
	public WebViewAllowPopupDismissListener(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		if (activity.allowPopupDialog != null) {
			activity.allowPopupDialog.dismiss();
			activity.allowPopupDialog = null;
		}
	}
}

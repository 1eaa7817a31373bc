/*
 * When the web dialog is dismissed, the activity's webDialog field is cleared first and then
 * hideWebDialog is called.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewDialogDismissListener implements DialogInterface.OnDismissListener
{
	public final WebViewActivity activity;
	public WebViewDialogDismissListener(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		activity.webDialog = null;
		activity.hideWebDialog();
	}
}

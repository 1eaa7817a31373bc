/*
 * On dismiss, dismisses the held web-select dialog, if there is one, and nulls the field so the
 * activity no longer refers to it.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$502 implements DialogInterface.OnDismissListener {
	public final WebViewActivity activity;

	public WebViewActivity$502(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		WebViewActivity webViewActivity = this.activity;
		if (webViewActivity.mDialogWebSelect != null) {
			webViewActivity.mDialogWebSelect.dismiss();
			webViewActivity.mDialogWebSelect = null;
		}
	}
}

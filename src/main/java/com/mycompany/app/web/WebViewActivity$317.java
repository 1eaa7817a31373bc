package com.mycompany.app.web;

import android.content.DialogInterface;

/**
 * Releases the tab menu dialog when it closes.
 */
class WebViewActivity$317 implements DialogInterface.OnDismissListener
{
	public final WebViewActivity activity;

	public WebViewActivity$317(final WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		activity.clearTabMenuDialog();
	}
}

/*
 * Dialog dismiss listener that closes the main menu and, when `mMenuPending` is set, runs
 * `mMenuPendingItem` on the activity.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$509 implements DialogInterface.OnDismissListener {
	public final WebViewActivity activity;

	public WebViewActivity$509(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		this.activity.closeMainMenu();
		if (this.activity.mMenuPending) {
			this.activity.runMenuItem(this.activity.mMenuPendingItem);
		}
	}
}

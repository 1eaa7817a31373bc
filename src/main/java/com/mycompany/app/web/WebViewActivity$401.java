/*
 * Runnable that pushes mTransTarget, mTransState and mTransShown to mTransControl, and does
 * nothing while that control is null.
 */
package com.mycompany.app.web;

class WebViewActivity$401 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$401(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.mTransControl == null) {
			return;
		}
		int i = this.activity.mTransState;
		boolean z = this.activity.mTransShown;
		this.activity.mTransControl.setTransState(this.activity.mTransTarget, i, z);
	}
}

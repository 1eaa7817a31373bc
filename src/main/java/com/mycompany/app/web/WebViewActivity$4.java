/*
 * Runnable that applies the bar layout for PrefWeb.mBarType: type 0 resets it, and any other value
 * builds it from the top and bottom layouts. Each branch then posts its own follow-up runnable to
 * mainLayout.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$4 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$4(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (PrefWeb.mBarType == 0) {
			this.activity.resetBarLayout();
			if (this.activity.mainLayout != null) {
				this.activity.mainLayout.post(new WebViewActivity$7(this.activity));
			}
		}
		else {
			this.activity.setBarLayout(this.activity.mTopLayout, this.activity.mBotLayout);
			if (this.activity.mainLayout != null) {
				this.activity.mainLayout.post(new WebViewActivity$5(this.activity));
			}
		}
	}
}

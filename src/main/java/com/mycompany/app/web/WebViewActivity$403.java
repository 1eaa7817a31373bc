/*
 * Runnable that ends the translate wait and then restarts translation. If mPageUrl no longer
 * matches mTransUrl, it starts fresh; otherwise it restarts once through restartTrans when
 * mTransRetry is set.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$403 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$403(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.setTransWait(false);
		if (!MainUtil.isSameText(this.activity.mTransUrl, this.activity.mPageUrl)) {
			this.activity.clearTransView();
			WebViewActivity.startTrans(this.activity);
			return;
		}
		if (this.activity.mTransRetry) {
			this.activity.mTransRetry = false;
			this.activity.clearTransView();
			this.activity.restartTrans();
		}
	}
}

package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

/**
 * Restarts the activity, passing `mCurrentUrl` under the name `web_restart_url`, then clears
 * `mRestarting`.
 */
class WebViewActivity$507 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$507(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		WebViewActivity webViewActivity = activity;
		MainUtil.restartActivity(webViewActivity, "web_restart_url", webViewActivity.mCurrentUrl);
		webViewActivity.mRestarting = false;
	}
}

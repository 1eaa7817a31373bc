package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

/**
 * Reads the clipboard text through the app context, then posts `$513$1` on the main layout to act
 * on it. If the layout is gone, the text is discarded.
 */
class WebViewActivity$513 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$513(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		WebViewActivity webViewActivity = activity;
		String clipText = MainUtil.getClipText(webViewActivity.appContext);
		if (webViewActivity.mainLayout == null) {
			return;
		}
		webViewActivity.mainLayout.post(new WebViewActivity$513$1(this, clipText));
	}
}

/*
 * Runs on the main layout with clipboard text that `$513` read earlier. Non-empty text closes the
 * main menu and is loaded as input. Null or empty text only shows the empty toast.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$513$1 implements Runnable {
	public final WebViewActivity$513 owner;
	public final String text;

	public WebViewActivity$513$1(WebViewActivity$513 owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public final void run() {
		WebViewActivity webViewActivity = owner.activity;
		String str = text;
		if (!TextUtils.isEmpty(str)) {
			webViewActivity.closeMainMenu();
			webViewActivity.loadInput(str, null);
		} else {
			MainUtil.showToast(webViewActivity, R.string.empty);
		}
	}
}

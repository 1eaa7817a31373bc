/*
 * Runnable that consumes mPendingSource once and parses it into mSourceText, but only when no
 * source text is stored yet, then applies it to webView.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$398 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$398(WebViewActivity activity) {
		this.activity = activity;
	}
	@Override public final void run() {
		WebViewActivity activity = this.activity;
		String create = activity.mPendingSource;
		activity.mPendingSource = null;
		if (activity.webView == null) {
			return;
		}
		if (TextUtils.isEmpty(activity.mSourceText)) {
			activity.mSourceText = MainUtil.parseJsValue(create);
			String str = activity.mSourceText;
			// A parsed value that is null or at most two characters long is stored but never
			// applied to webView.
			if (str == null || str.length() <= 2) {
				return;
			}
			MainUtil.applySource(activity.webView, str);
		}
	}
}

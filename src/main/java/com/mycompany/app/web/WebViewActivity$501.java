/*
 * Acts on the option picked in the file-chooser dialog. Options 10 and 11 start a capture with
 * request 9, passing false or true as the last flag. Other options try a file app, then for option
 * 4 a picker app, then a fallback file app. Cancelling, or launching nothing, ends with
 * `setFileResult(null)`.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogWebSelect;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$501 implements DialogWebSelect.WebSelectListener {
	public final WebViewActivity activity;

	public WebViewActivity$501(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelect(int i) {
		WebViewActivity webViewActivity = this.activity;
		if (i == 10) {
			// If `requestPerm` returns true, the method stops here with `mWaitSelect` set, and no
			// capture is started in this call.
			if (MainUtil.requestPerm(webViewActivity, 29)) {
				webViewActivity.mWaitSelect = true;
				return;
			}
			webViewActivity.mCaptureUri = MainUtil.startCapture(9, webViewActivity, false);
			if (webViewActivity.mCaptureUri == null) {
				webViewActivity.setFileResult(null);
				return;
			}
		} else if (i == 11) {
			if (MainUtil.requestPerm(webViewActivity, 30)) {
				webViewActivity.mWaitSelect = true;
				return;
			}
			webViewActivity.mCaptureUri = MainUtil.startCapture(9, webViewActivity, true);
			if (webViewActivity.mCaptureUri == null) {
				webViewActivity.setFileResult(null);
				return;
			}
		} else {
			// For option 4 or 5, a file app that starts under request 9 skips this block and
			// leaves `mPendingCallback` in place. Any other option short-circuits straight into
			// the fallbacks.
			if (i != 4 && i != 5 || !MainUtil.startFileApp(webViewActivity, i, true, 9)) {
				if (i == 4 && MainUtil.startPickApp(10, webViewActivity, true)) {
					// The pending callback moves to the field that matches the launched request:
					// the picker gets `mPickCallback`, the file app gets `mAppCallback`.
					webViewActivity.mPickCallback = webViewActivity.mPendingCallback;
					webViewActivity.mPendingCallback = null;
				} else {
					if (!MainUtil.startFileApp(webViewActivity, i, true, 11)) {
						MainUtil.showToast(webViewActivity, R.string.apps_none);
						webViewActivity.setFileResult(null);
						return;
					}
					webViewActivity.mAppCallback = webViewActivity.mPendingCallback;
					webViewActivity.mPendingCallback = null;
				}
			}
		}
		webViewActivity.mWaitSelect = true;
	}

	@Override
	public final void onCancel() {
		this.activity.setFileResult(null);
	}
}

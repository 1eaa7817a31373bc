/*
 * Creates the floating view for saved logins, sets it up and adds it to the main layout at full
 * size. This happens only when no such view exists yet, the main layout is present and the login
 * list has at least one entry. An exception during setup is printed and not rethrown.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.wview.WebFltView;

class WebViewActivity$497 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$497(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		WebViewActivity webViewActivity = this.activity;
		// The null check stops a second post from adding a second view on top of the first.
		// Without a main layout there is nowhere to attach the view.
		if (webViewActivity.mPassFltView == null && webViewActivity.mainLayout != null) {
			try {
				if (webViewActivity.mPassList != null && !webViewActivity.mPassList.isEmpty()) {
					webViewActivity.mPassFltView = new WebFltView(webViewActivity, 2);
					webViewActivity.mPassFltView.initView();
					webViewActivity.mPassFltView.setHideBlocked(true);
					// The `$497$1` listener is attached before the view goes into the layout.
					webViewActivity.mPassFltView.setFltListener(new WebViewActivity$497$1(this));
					webViewActivity.mainLayout.addView(webViewActivity.mPassFltView, MainApp.LAYOUT_FULL, MainApp.LAYOUT_FULL);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}
}

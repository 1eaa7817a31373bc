/*
 * Runnable that shows, hides or removes the floating translate view, then posts
 * WebViewActivity$400 to update the translate logo. When translation is ready and floating is
 * enabled, the view is created on first use inside webBody, hidden at first, and then shown. If
 * floating is off but mFltRequest is set, the view is dismissed or its removal is posted. With no
 * request, the view is only dismissed.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.wview.WebFltView;

class WebViewActivity$399 implements Runnable {
	public final WebViewActivity activity;

	public WebViewActivity$399(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		WebViewActivity activity = this.activity;
		boolean z = activity.mFltRequest;
		boolean isFlt = activity.isTransReady() ? PrefAlbum.mTransFloat : false;
		if (isFlt) {
			if (activity.mFltView == null && activity.webBody != null) {
				try {
					activity.mFltView = new WebFltView(activity, 3);
					activity.mFltView.initView();
					activity.mFltView.setVisibility(8);
					activity.mFltView.setFltListener(new WebViewActivity$404(activity));
					activity.webBody.addView(activity.mFltView, MainApp.iconSize, MainApp.iconSize);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			activity.showFltView(true);
		}
		else if (z) {
			if (activity.mFltView != null && activity.webBody != null) {
				if (PrefAlbum.mTransFloat && PrefAlbum.mTransType != 0) {
					activity.mFltView.dismiss(false);
				} else {
					activity.webBody.post(new WebViewActivity$405(activity));
				}
			}
		} else if (activity.mFltView != null) {
			activity.mFltView.dismiss(false);
		}
		// This must be set before the post below, because WebViewActivity$400 reads mFltActive to
		// choose its branch.
		activity.mFltActive = z;
		if (activity.mainLayout != null) {
			activity.mainLayout.post(new WebViewActivity$400(activity));
		}
	}

}

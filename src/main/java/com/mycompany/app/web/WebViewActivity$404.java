/*
 * Listener given to the floating view that forwards its click, close and menu events to the
 * activity's handlers. The int passed to onFltClick is ignored.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.wview.WebFltView;

class WebViewActivity$404 implements WebFltView.FltViewListener {
	public final WebViewActivity activity;

	public WebViewActivity$404(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFltClick(View view, int i) {
		this.activity.handleFltClick(view);
	}

	@Override
	public final void onClose() {
		this.activity.handleFltClose();
	}

	@Override
	public final void onMenu(View view) {
		WebViewActivity.showFltMenu(this.activity, view);
	}
}

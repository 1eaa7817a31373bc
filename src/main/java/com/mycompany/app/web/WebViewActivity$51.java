package com.mycompany.app.web;

import androidx.viewpager2.widget.ViewPager2;

class WebViewActivity$51 extends ViewPager2.OnPageChangeCallback {
	public final WebViewActivity activity;

	public WebViewActivity$51(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int i) {
		// Forwards the page index reported by ViewPager2 to the splash page.
		this.activity.setSplashPage(i);
	}
}

package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$301 implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$301(final WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		WebViewActivity activity = this.activity;
		WebClean wClean = activity.webClean;
		// handled stays false when there is no WebClean or getUrlMime returns a null or empty
		// type, so the follow-up opens the URL normally.
		boolean handled = false;
		if (wClean != null)
		{
			final String title = activity.pageTitle;
			final String url = activity.pendingUrl;
			final String mimeType = MainUtil.getUrlMime(url, true);
			if (!TextUtils.isEmpty(mimeType))
			{
				handled = wClean.checkUrl(null, title, url, mimeType, true);
			}
		}

		// With no handler nothing is posted and pendingUrl is left set.
		if (activity.mMainHandler == null)
		{
			return;
		}
		activity.mMainHandler.post(new WebViewActivity$301$1(this, handled));
	}
}

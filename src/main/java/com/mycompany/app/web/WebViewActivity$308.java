package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

/**
 * Reads the clipboard, then posts the text to rootView for loading.
 */
class WebViewActivity$308 implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$308(final WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		final String url = MainUtil.getClipText(activity.appContext);
		// Without rootView nothing is loaded.
		if (activity.mainLayout == null)
		{
			return;
		}
		activity.mainLayout.post(new WebViewActivity$308$1(this, url));
	}
}

package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

/**
 * Reads the clipboard, then posts the text to rootView for pasting.
 */
class WebViewActivity$307 implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$307(final WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		final String url = MainUtil.getClipText(activity.appContext);
		// Without rootView the clipboard text is dropped.
		if (activity.mainLayout == null)
		{
			return;
		}
		activity.mainLayout.post(new WebViewActivity$307$1(this, url));
	}
}

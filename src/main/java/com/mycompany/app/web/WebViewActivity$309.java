package com.mycompany.app.web;

/**
 * Posts the deleted toast; nothing happens when mainHandler is null.
 */
class WebViewActivity$309 implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$309(final WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		if (activity.mMainHandler == null)
		{
			return;
		}
		activity.mMainHandler.post(new WebViewActivity$309$1(this));
	}
}

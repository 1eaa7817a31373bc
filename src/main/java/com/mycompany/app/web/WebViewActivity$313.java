package com.mycompany.app.web;

/**
 * Reports the prefix popup as shown only if it still exists.
 */
class WebViewActivity$313 implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$313(final WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		if (activity.popupMenu != null)
		{
			WebViewActivity.onPopupShown(activity);
		}
	}
}

package com.mycompany.app.web;

/**
 * Reports the group popup as shown only if it still exists.
 */
class WebViewActivity$319 implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$319(final WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		if (activity.tabMenu != null)
		{
			WebViewActivity.onPopupShown(activity);
		}
	}
}

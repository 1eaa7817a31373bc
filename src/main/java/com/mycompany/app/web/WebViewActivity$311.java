package com.mycompany.app.web;

/**
 * Reports the engine popup as shown only if it still exists.
 */
class WebViewActivity$311 implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$311(final WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		if (activity.engineMenu != null)
		{
			WebViewActivity.onPopupShown(activity);
		}
	}
}

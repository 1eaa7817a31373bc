package com.mycompany.app.web;

/**
 * Reports the more popup as shown only if it still exists.
 */
class WebViewActivity$306 implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$306(final WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		if (activity.morePopup != null)
		{
			WebViewActivity.onPopupShown(activity);
		}
	}
}

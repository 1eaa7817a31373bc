package com.mycompany.app.web;

/**
 * Reports the tab popup as shown only if it still exists.
 */
class WebViewActivity$315 implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$315(final WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		if (activity.tabPopup != null)
		{
			WebViewActivity.onPopupShown(activity);
		}
	}
}

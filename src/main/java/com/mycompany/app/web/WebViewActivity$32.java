package com.mycompany.app.web;

/**
 * Reapplies the top mode, then posts WebViewActivity$33 when errorView is disabled.
 */
class WebViewActivity$32 implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$32(final WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		activity.applyTopMode(activity.getTopMode());
		if (activity.errorView != null && !activity.errorView.isEnabled())
		{
			// Without mainHandler the follow-up post is skipped.
			if (activity.mMainHandler == null)
			{
				return;
			}

			activity.mMainHandler.post(new WebViewActivity$33(activity));
		}
	}
}

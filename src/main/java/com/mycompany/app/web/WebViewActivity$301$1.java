/*
 * Runs after WebViewActivity$301 has checked the pending URL. It takes activity.pendingUrl once,
 * then passes it to onCleanUrl when the check claimed it, or to openUrl otherwise.
 */
package com.mycompany.app.web;

class WebViewActivity$301$1 implements Runnable
{
	public final WebViewActivity$301 owner;
	public final boolean handled;

	public WebViewActivity$301$1(final WebViewActivity$301 owner, final boolean handled)
	{
		this.owner = owner;
		this.handled = handled;
	}

	@Override
	public final void run()
	{
		WebViewActivity$301 o = owner;
		WebViewActivity activity = o.activity;

		final String url = activity.pendingUrl;
		// The field is cleared before either branch, so a later run reads null instead of the same
		// URL.
		activity.pendingUrl = null;

		if (handled)
		{
			activity.onCleanUrl(url, null);
			return;
		}

		// load the url directly while the flag is set
		activity.directLoad = true;
		activity.openUrl(null, url, false, null);
		o.activity.directLoad = false;
	}
}

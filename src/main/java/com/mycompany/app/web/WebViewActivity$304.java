package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

/**
 * Shows the invalid path toast when run.
 */
class WebViewActivity$304 implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$304(final WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		MainUtil.showToast(activity, R.string.invalid_path);
	}
}

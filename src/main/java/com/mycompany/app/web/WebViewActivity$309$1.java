package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

/**
 * Shows the deleted toast on the main handler.
 */
class WebViewActivity$309$1 implements Runnable
{
	public final WebViewActivity$309 parent;

	public WebViewActivity$309$1(final WebViewActivity$309 parent)
	{
		this.parent = parent;
	}

	@Override
	public final void run()
	{
		MainUtil.showToast(parent.activity, R.string.deleted);
	}
}

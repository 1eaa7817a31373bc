package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

/**
 * Loads clipboard text on the UI thread, or shows a toast if empty.
 */
class WebViewActivity$308$1 implements Runnable
{
	public final WebViewActivity$308 owner;
	public final String text;

	public WebViewActivity$308$1(final WebViewActivity$308 owner, final String text)
	{
		this.owner = owner;
		this.text = text;
	}

	@Override
	public final void run()
	{
		if (TextUtils.isEmpty(text))
		{
			MainUtil.showToast(owner.activity, R.string.empty);
			return;
		}

		owner.activity.loadPasteText(text, null);
	}
}

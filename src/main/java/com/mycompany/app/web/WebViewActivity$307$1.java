package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$307$1 implements Runnable
{
	public final WebViewActivity$307 owner;
	public final String text;

	public WebViewActivity$307$1(final WebViewActivity$307 owner, final String text)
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

		// applyPasteText reads the text through the pasteText field, not a parameter, so the field
		// is set just for this call and reset to null right after.
		owner.activity.pasteText = text;
		owner.activity.applyPasteText(true);
		owner.activity.pasteText = null;
	}
}

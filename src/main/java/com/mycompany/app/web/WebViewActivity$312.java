package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.view.MyPopupMenu;

/**
 * Listener for the URL prefix menu; every selection is consumed.
 */
class WebViewActivity$312 implements MyPopupMenu.MyPopupListener
{
	public final WebViewActivity activity;

	public WebViewActivity$312(final WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onDismiss()
	{
		activity.clearPrefixPopup();
	}

	@Override
	public final boolean onMenuItemClick(View view, int index)
	{
		if (activity.editAuto == null)
		{
			return true;
		}

		if (index == 0)
		{
			activity.editAuto.insertPrefix(8, "https://");
		}
		else
		{
			activity.editAuto.insertPrefix(4, "www.");
		}
		return true;
	}
}

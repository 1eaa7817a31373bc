package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.view.MyPopupMenu;

/**
 * Listener for the more menu; every selection is consumed.
 */
class WebViewActivity$305 implements MyPopupMenu.MyPopupListener
{
	public final WebViewActivity activity;

	public WebViewActivity$305(final WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onDismiss()
	{
		// Dismissal releases the popup reference.
		activity.clearMorePopup();
	}

	@Override
	public final boolean onMenuItemClick(View view, int index)
	{
		WebViewActivity.onMoreItem(activity, index);
		return true;
	}
}

package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyPopupMenu;

class WebViewActivity$314 implements MyPopupMenu.MyPopupListener
{
	public final WebViewActivity activity;
	public final int mode;
	public final int index;
	public final boolean allow;

	public WebViewActivity$314(final WebViewActivity activity, final int mode,
							   final int index, final boolean allow)
	{
		this.activity = activity;
		this.mode = mode;
		this.index = index;
		this.allow = allow;
	}

	@Override
	public final void onDismiss()
	{
		activity.clearTabPopup();
	}

	/**
	 * The index parameter is the clicked menu item and shadows the field; this.index is the tab
	 * position.
	 */
	@Override
	public final boolean onMenuItemClick(View view, int index)
	{
		activity.resetTabAction();
		if (index == 0)
		{
			activity.hideTabMenu();
			activity.closeTabs(mode, this.index, 3);
		}
		else if (index == 1)
		{
			activity.hideTabMenu();
			// allow only picks the third closeTabs argument, 2 when set and 1 otherwise, always
			// with mode 0 and this tab's position.
			if (allow)
			{
				activity.closeTabs(0, this.index, 2);
			}
			else
			{
				activity.closeTabs(0, this.index, 1);
			}
		}
		else if (index == 2)
		{
			activity.hideTabMenu();
			activity.closeTabs(0, 0, 0);
		}
		else if (index == 3)
		{
			if (activity.tabBarAdapter == null)
			{
				return true;
			}
			activity.hideTabMenu();
			// tabIndex is moved to this tab before opening, as item 4 also does; item 5 leaves it
			// unchanged.
			activity.tabIndex = this.index;
			final WebTabAdapter.WebTabItem item = activity.tabBarAdapter.getTabItem(this.index);
			// A missing item gives a null URL, which is still passed on.
			final String url = item == null ? null : item.url;
			activity.openNewTab(null, url, true, null);
		}
		else if (index == 4)
		{
			if (activity.tabBarAdapter == null)
			{
				return true;
			}
			activity.hideTabMenu();
			activity.tabIndex = this.index;
			final WebTabAdapter.WebTabItem item = activity.tabBarAdapter.getTabItem(this.index);
			final String url = item == null ? null : item.url;
			activity.openBackTab(url, null);
		}
		else if (index == 5)
		{
			if (activity.tabBarAdapter == null)
			{
				return true;
			}
			activity.hideTabMenu();
			final WebTabAdapter.WebTabItem item = activity.tabBarAdapter.getTabItem(this.index);
			final String url = item == null ? null : item.url;
			activity.openOtherTab(url);
		}
		else if (index == 6)
		{
			if (activity.tabBarAdapter == null)
			{
				return true;
			}
			// Unlike the other items, copying does not call hideTabMenu.
			final WebTabAdapter.WebTabItem item = activity.tabBarAdapter.getTabItem(this.index);
			final String url = item == null ? null : item.url;
			String label = "Copied URL";
			MainUtil.copyText(R.string.copied_clipboard, activity, label, url);
		}
		else if (index == 7)
		{
			if (activity.tabBarAdapter == null)
			{
				return true;
			}
			final WebTabAdapter.WebTabItem item = activity.tabBarAdapter.getTabItem(this.index);
			// The shortcut needs the item for both its URL and its title, so a missing item
			// returns before the menu is hidden.
			if (item == null)
			{
				return true;
			}
			activity.hideTabMenu();
			final String title = WebViewActivity.getTabTitle(activity.appContext, item);
			MainUtil.createWebShortcut(activity, item.url, title);
		}
		else if (index == 8)
		{
			if (activity.tabBarAdapter == null)
			{
				return true;
			}
			activity.hideTabMenu();
			final WebTabAdapter.WebTabItem item = activity.tabBarAdapter.getTabItem(this.index);
			String url = item == null ? null : item.url;
			// The URL goes through the web view's resolveUrl when a web view exists; otherwise the
			// raw item URL, possibly null, is opened.
			if (activity.webView != null)
			{
				url = activity.webView.resolveUrl(url);
			}
			activity.openExternal(url, true);
		}
		return true;
	}
}

package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.dialog.DialogTabEdit;
import com.mycompany.app.view.MyPopupMenu;

import java.util.ArrayList;

class WebViewActivity$318 implements MyPopupMenu.MyPopupListener
{
	public final WebViewActivity activity;
	public final int index;

	public WebViewActivity$318(final WebViewActivity activity, final int index)
	{
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onDismiss()
	{
		activity.clearGroupPopup();
	}

	@Override
	public final boolean onMenuItemClick(View view, int index)
	{
		activity.resetTabAction();
		if (index == 0)
		{
			if (activity.isPaused || activity.isDialogShown())
			{
				return true;
			}
			activity.hideFullSettings();
			final WebTabAdapter.WebTabItem item = activity.getTabItem(this.index);
			if (item == null)
			{
				return true;
			}
			final long groupId = item.groupId;
			// A groupId of 0 counts as no group here, so no edit dialog opens.
			if (groupId == 0)
			{
				return true;
			}
			// collect the following tabs of the same group
			final ArrayList<WebTabAdapter.WebTabItem> list = new ArrayList<>();
			int size = activity.tabList.size();
			// The scan starts at the pressed tab and stops at the first tab of another group, so
			// only the run from this position onward is collected. Null entries are skipped
			// without ending the run. For example, group ids [5, 5, 7, 5] with index 0 collect the
			// first two tabs.
			for (int i = this.index; i < size; i++)
			{
				final WebTabAdapter.WebTabItem data = (WebTabAdapter.WebTabItem) activity.tabList.get(i);
				if (data == null)
				{
					continue;
				}
				if (data.groupId != groupId)
				{
					break;
				}
				list.add(data);
			}
			if (list.isEmpty())
			{
				return true;
			}
			// The tab bar is hidden before the dialog is built; the dialog receives the full
			// tabList, the collected run and the group's name and color.
			activity.setTabBarVisible(false);
			activity.tabEditDialog = new DialogTabEdit(activity, activity.tabList, list,
					item.groupName, item.groupColor, new WebViewActivity$478(activity));
			activity.tabEditDialog.setOnDismissListener(new WebViewActivity$479(activity));
		}
		else
		{
			activity.removeFromGroup(this.index);
		}
		return true;
	}
}

package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSeekAudio;
import com.mycompany.app.dialog.DialogSetTmem;

class WebViewActivity$316 implements DialogSeekAudio.DialogSeekListener
{
	public final WebViewActivity activity;

	public WebViewActivity$316(final WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSeek(int which)
	{
		activity.clearTabMenuDialog();
		if (which == 0)
		{
			activity.closeTabs(0, 0, 0);
		}
		else if (which == 1)
		{
			activity.closeTabs(0, activity.tabIndex, 1);
		}
		else if (which == 2)
		{
			activity.restoreTab();
		}
		else if (which == 3)
		{
			final String url = WebViewActivity.getRecentUrl();
			activity.openNewTab(null, url, true, new WebViewActivity$316$1(this));
		}
		else if (which == 4)
		{
			final String url = WebViewActivity.getRecentUrl();
			activity.openBackTab(url, new WebViewActivity$316$2(this));
		}
		else if (which == 5)
		{
			final String url = WebViewActivity.getRecentUrl();
			activity.openOtherTab(url);
		}
		else if (which == 6)
		{
			// The DialogSetTmem step is skipped while paused or while another dialog shows, and an
			// existing one is dismissed first so only one is held.
			if (activity.isPaused || activity.isDialogShown())
			{
				return;
			}

			if (activity.dialogSetTmem != null)
			{
				activity.dialogSetTmem.dismiss();
				activity.dialogSetTmem = null;
			}
			activity.dialogSetTmem = new DialogSetTmem(activity,
					activity.getTmemData(false));
			activity.dialogSetTmem.setOnDismissListener(new WebViewActivity$571(activity));
		}
	}
}

package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogWebSelect;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$303 implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$303(final WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		final int chooseType = activity.fileChooseType;
		if (activity.isPaused || activity.isDialogShown())
		{
			activity.setFileResult(null);
			return;
		}

		// An earlier picker is dismissed first so mDialogWebSelect holds only one dialog.
		if (activity.mDialogWebSelect != null)
		{
			activity.mDialogWebSelect.dismiss();
			activity.mDialogWebSelect = null;
		}

		int theme = R.style.DialogExpandTheme;
		if (activity.isDialogCompact())
		{
			theme = 0;
		}
		activity.mDialogWebSelect = new DialogWebSelect(activity, theme,
				chooseType, new WebViewActivity$501(activity));
		activity.mDialogWebSelect.setOnDismissListener(new WebViewActivity$502(activity));

		// setCustomSize is skipped only for the compact theme (0) when isApi30OrLaterSecond is
		// false; the expanded theme always gets it.
		if (!MainConst.isApi30OrLaterSecond && theme == 0)
		{
			return;
		}
		activity.mDialogWebSelect.setCustomSize(activity.getTopMode(), activity.getBottomMode(),
				activity.hideStatusBar, activity.hideNavBar, true);
	}
}

package com.mycompany.app.web;

import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.view.MyEngineMenu;

class WebViewActivity$310 implements MyEngineMenu.MyEngineListener
{
	public final WebViewActivity activity;

	public WebViewActivity$310(final WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onDismiss()
	{
		activity.clearEnginePopup();
	}

	@Override
	public final void onEngineSelect(int getIdx, int viewIdx, String url)
	{
		// Picking the engine index already stored, or having no search bar, changes nothing and
		// skips the save.
		if (activity.searchBar == null || PrefZtwo.engineIndex == getIdx)
		{
			return;
		}
		PrefZtwo.engineIndex = getIdx;
		PrefZtwo.engineUrl = url;
		PrefZtwo.engineViewIndex = viewIdx;
		PrefZtwo.save(activity.appContext);
		activity.searchBar.refreshEngine();
	}
}

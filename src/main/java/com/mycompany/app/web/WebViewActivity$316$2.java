package com.mycompany.app.web;

/**
 * Forwards tab creation from the tab menu's back tab row.
 */
class WebViewActivity$316$2 implements WebViewActivity.TabAddListener
{
	public final WebViewActivity$316 parent;

	public WebViewActivity$316$2(final WebViewActivity$316 parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onTabAdded(boolean isOther)
	{
		WebViewActivity.handleTabAdded(parent.activity, isOther);
	}
}

package com.mycompany.app.web;

/**
 * Forwards tab creation from the tab menu's new tab row.
 */
class WebViewActivity$316$1 implements WebViewActivity.TabAddListener
{
	public final WebViewActivity$316 parent;

	public WebViewActivity$316$1(final WebViewActivity$316 parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onTabAdded(boolean isOther)
	{
		WebViewActivity.handleTabAdded(parent.activity, isOther);
	}
}

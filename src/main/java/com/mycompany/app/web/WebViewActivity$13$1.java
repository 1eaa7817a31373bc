/*
 * Posted by the inset animation's onEnd; clears the activity's insetAnimating flag and takes
 * QuickSearch out of busy mode when one exists.
 */
package com.mycompany.app.web;

import com.mycompany.app.quick.QuickSearch;

class WebViewActivity$13$1 implements Runnable
{
	public final WebViewActivity$13 owner;

	public WebViewActivity$13$1(WebViewActivity$13 owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run() {
		WebViewActivity activity = owner.activity;
		activity.insetAnimating = false;
		QuickSearch quickSearch = activity.quickSearch;
		if (quickSearch != null) quickSearch.setBusyMode(false);
	}
}

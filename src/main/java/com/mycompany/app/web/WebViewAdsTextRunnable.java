/*
 * Background step that takes the pending hidden rule text from the activity, clears the field, and
 * applies the rule to the web view through WebClean.
 */
package com.mycompany.app.web;

class WebViewAdsTextRunnable implements Runnable
{
	public final WebViewAdsTextListener listener;
	public WebViewAdsTextRunnable(WebViewAdsTextListener listener) {this.listener = listener;}

	@Override
	public final void run()
	{
		String hiddenApply = listener.activity.hiddenApplyText;
		listener.activity.hiddenApplyText = null;
		WebClean.applyHiddenRule(listener.activity.webView, hiddenApply);
	}
}

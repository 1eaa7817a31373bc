/*
 * Reacts to events from the page shown in the web dialog. Most callbacks first hide the dialog and
 * the menu popups and then act on the activity: show the error, report the close, open a new tab,
 * or move the dialog page into a front or back tab. Downloads are passed straight to
 * startDownload.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogWebView;

class WebViewDialogWebListener implements DialogWebView.DialogWebListener
{
	public final WebViewActivity activity;
	public WebViewDialogWebListener(WebViewActivity activity) {this.activity = activity;}

	@Override
	public final void onError(int code, String description, String failingUrl)
	{
		activity.hideWebDialog();
		activity.hideMenuPopups();
		activity.showWebError(code, description, failingUrl);
	}

	@Override
	public final void onClose()
	{
		activity.hideWebDialog();
		activity.hideMenuPopups();
		WebViewActivity.onWebDialogClosed(activity);
	}

	@Override
	public final void onDownload
	(
		String url,
		String userAgent,
		String contentDisposition,
		long contentLength)
	{
		WebViewActivity.startDownload(activity, url, contentDisposition, null, contentLength,
				false);
	}

	@Override
	public final void onNewWindow(WebNestView nestView, String url)
	{
		activity.hideWebDialog();
		activity.hideMenuPopups();
		if (nestView != null) {
			// the view is marked when it shows the shortcut page
			nestView.isShortcut = "file:///android_asset/shortcut.html".equals(url);
			// A nested view from the new window is wrapped in a new frame at offset 0,0 and opened
			// as a tab. Without such a view, the tab is opened from the URL alone.
			WebNestFrame nestFrame = new WebNestFrame(activity);
			nestFrame.setShortcut(nestView.isShortcut);
			nestFrame.addWebView(nestView, 0, 0);
			activity.openNewTab(nestFrame, url, true, null);
		}
		else {
			activity.openNewTab(null, url, true, null);
		}
	}

	@Override
	public final void onOpenTab()
	{
		activity.hideWebDialog();
		activity.hideMenuPopups();
		activity.openDialogTab(activity.webDialog, true);
	}

	@Override
	public final void onOpenBackTab()
	{
		activity.hideWebDialog();
		activity.hideMenuPopups();
		activity.openDialogBackTab(activity.webDialog, true);
	}
}

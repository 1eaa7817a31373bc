/*
 * Download listener set on a preloaded web view; passes URL, content disposition, MIME type and
 * length to WebViewActivity.startDownload with true, leaving userAgent unused.
 */
package com.mycompany.app.web;

import android.webkit.DownloadListener;

class WebViewActivity$138$1$1 implements DownloadListener
{
	public final WebViewActivity$138$1 owner;

	public WebViewActivity$138$1$1(WebViewActivity$138$1 owner) {
		this.owner = owner;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimeType, long contentLength) {
		WebViewActivity.startDownload(this.owner.owner.activity, url, contentDisposition,
				mimeType, contentLength, true);
	}
}

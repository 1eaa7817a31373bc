package com.mycompany.app.web;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.mycompany.app.main.MainUtil;

class WebViewActivity$302 implements Runnable
{
	public final WebViewActivity activity;

	public WebViewActivity$302(final WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		final ValueCallback callback = activity.pendingFileCallback;
		final WebChromeClient.FileChooserParams params = activity.pendingFileParams;
		activity.pendingFileCallback = callback;
		activity.pendingFileParams = params;
		// Called while mPendingCallback still holds the previous request, before the new callback
		// replaces it.
		activity.setFileResult(null);
		activity.mPendingCallback = callback;
		activity.mCaptureUri = null;
		activity.fileCapturePath = null;

		// Stays 0 when params is null or its accept types are null or empty.
		int typeFlag = 0;
		if (params != null)
		{
			String[] acceptTypes = params.getAcceptTypes();
			if (acceptTypes != null && acceptTypes.length > 0)
			{
				// bit flags: 2 image, 4 video, 8 audio, 0x10 other
				int accept = 0;
				int length = acceptTypes.length;
				for (int i = 0; i < length; i++)
				{
					String acceptType = acceptTypes[i];
					if (acceptType == null)
					{
						continue;
					}
					// An entry starting with a dot is treated as a file extension and turned into
					// a MIME type by getExtMime; a null result counts as other (0x10).
					if (acceptType.startsWith("."))
					{
						acceptType = MainUtil.getExtMime(acceptType);
					}
					if (acceptType == null)
					{
						accept |= 0x10;
						continue;
					}
					if (acceptType.startsWith("image"))
					{
						accept |= 2;
					}
					else if (acceptType.startsWith("video"))
					{
						accept |= 4;
					}
					else if (acceptType.startsWith("audio") || acceptType.equals("application/ogg")
							|| acceptType.equals("application/x-ogg"))
					{
						accept |= 8;
					}
					else
					{
						accept |= 0x10;
					}
				}
				// When the mask holds only 0x10, image is added, so a lone "application/pdf" gives
				// 0x12. Any mix that already has image, video or audio is left as it is.
				if (accept == 0x10)
				{
					accept |= 2;
				}
				typeFlag = accept;
			}
		}
		activity.fileChooseType = typeFlag;

		// If mainLayout is null the picker is not posted, and mPendingCallback keeps the new
		// callback.
		if (activity.mainLayout == null)
		{
			return;
		}
		activity.mainLayout.post(new WebViewActivity$303(activity));
	}
}

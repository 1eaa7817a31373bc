/*
 * Applies the choice from the download settings dialog. It takes the pending URL and cookie,
 * clears all three pending fields, and builds the download dialog from the chosen folder, file
 * name and MIME type plus the page URL.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.main.MainUtil;

class SetDownSaveListener implements DialogSetDown.SetDownListener {

    public final WebViewActivity activity;

    public SetDownSaveListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onApply(String mimeType, String dirPath, String fileName) {
        final WebViewActivity activity = this.activity;
        final String url = activity.pendingUrl;
        final String cookie = activity.pendingCookie;
        activity.pendingUrl = null;
        activity.pendingCookie = null;
        activity.pendingMime = null;
        activity.saveDialog = MainUtil.createDownloadDialog(activity, dirPath, fileName, url,
                activity.mPageUrl, cookie, mimeType);
    }
}

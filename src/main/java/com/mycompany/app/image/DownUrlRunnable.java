/*
 * Posted by DownloadCheckRunnable with the chosen MIME type. It hides the cover view and, if there
 * is an activity and the page is not busy, clears earlier download-URL state, shows busy and opens
 * DialogDownUrl for the URL. DownUrlListener and DownUrlDismissListener are attached to that
 * dialog. A URL that is not a network URL gets an invalid-path toast instead.
 */
package com.mycompany.app.image;

import android.webkit.URLUtil;

import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DownUrlRunnable implements Runnable {
    public final DownloadCheckRunnable parent;
    public final String mimeType;


    public DownUrlRunnable(DownloadCheckRunnable checkRunnable, String mimeType) {
        this.parent = checkRunnable;
        this.mimeType = mimeType;
    }

    @Override
    public final void run() {
        ImageViewPageScroll parent = this.parent.pageScroll;
        DownloadCheckRunnable downloadCheckRunnable = this.parent;
        // A missing cover view ends the step before anything else happens, including hiding.
        if (parent.coverView == null) {
            return;
        }
        parent.coverView.hide(true);
        if (parent.activity == null || parent.isPageBusy()) {
            return;
        }
        parent.clearDownUrl();
        parent.showBusy(true);
        String url = downloadCheckRunnable.url;
        // URLUtil.isNetworkUrl accepts only http and https URLs. Busy has already been shown by
        // the time this toast path returns.
        if (!URLUtil.isNetworkUrl(url)) {
            MainUtil.showToast(parent.context, R.string.invalid_path);
            return;
        }
        // Both flags mark a dialog as open: dialogOpened for this page scroll and dialogShown
        // across the app.
        parent.dialogOpened = true;
        MainApp.dialogShown = true;
        parent.downUrlDialog = new DialogDownUrl(parent.activity, url, parent.referer, null, null, this.mimeType, 0L, 4, 0, null, 0, null, false, 0, new DownUrlListener(parent));
        parent.downUrlDialog.setOnDismissListener(new DownUrlDismissListener(parent));
    }
}

/*
 * Receives the end of a blob download from the blob dialog. It either hands the download to the
 * activity's download event handling or only shows a completion toast, depending on a zone
 * preference.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogDownBlob;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;

class BlobDownListener implements DialogDownBlob.DialogBlobListener {

    public final WebViewActivity activity;

    public BlobDownListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadComplete(long downloadId, String blobUrl, String jpgName) {
        if (PrefZone.useBlobSave) {
            activity.onDownEvent(downloadId, 3, blobUrl, jpgName, 0);
        } else {
            MainUtil.showToast(activity, R.string.down_complete);
        }
    }
}

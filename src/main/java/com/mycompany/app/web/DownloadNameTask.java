/*
 * Starts an album download on the main handler from the URL, file name and MIME type that
 * DownloadPrepareRunnable staged in the activity's dl fields. It clears those fields first, so a
 * later request starts from empty values.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;

class DownloadNameTask implements Runnable {
    public final WebViewActivity activity;

    public DownloadNameTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final String dlUrl = activity.dlUrl;
        final String dlFileName = activity.dlFileName;
        final String dlMimeType = activity.dlMimeType;
        // 미리 설정된 다운로드 변수 초기화
        activity.dlUrl = null;
        activity.dlFileName = null;
        activity.dlMimeType = null;
        activity.isAlbumDown = MainUtil.startAlbumDownload(activity, PrefAlbum.albumPath,
                PrefAlbum.albumName, dlUrl, activity.userAgent, dlFileName, dlMimeType);
    }
}

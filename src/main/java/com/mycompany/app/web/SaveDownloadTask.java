/*
 * Saves the pending download in the background and records it. A valid bitmap is written as an
 * image file; otherwise a non-empty source file is copied to the target URL. On success the saved
 * URI is resolved and added to the download table. The outcome, path and row id are stored on the
 * activity, and the completion step is posted to the main layout.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;

import java.io.File;

/**
 * 배경 다운로드 작업 (파일 경로 및 값 설정, 파일 저장)
 */
class SaveDownloadTask implements Runnable {

    public final WebViewActivity activity;

    public SaveDownloadTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final WebViewActivity activity = this.activity;
        final String url = activity.saveUrl;
        final File source = activity.saveFile;
        final Bitmap bitmap = activity.saveBitmap;

        // 대기 변수 초기화
        activity.saveUrl = null;
        activity.saveFile = null;
        activity.saveBitmap = null;

        boolean result = false;
        // A valid bitmap wins over the file; with no bitmap, a missing or empty file leaves the
        // result false.
        if (MainUtil.isBitmapValid(bitmap)) {
            result = MainUtil.saveBitmapFile(activity.appContext, bitmap, url);
        } else if (source != null && source.length() > 0) {
            result = MainUtil.saveFileCopy(activity.appContext, source.getPath(), url);
        }

        // Stays 0 when saving fails or the URI cannot be resolved.
        long resultId = 0;
        if (result) {
            MainUri.UriItem uriItem = MainUri.resolveUri(activity.appContext, url, MainUri.getDefaultFlags());
            if (uriItem != null) {
                resultId = DbBookDown.insertDownload(activity.appContext, url, activity.mPageUrl, uriItem);
            }
        }
        activity.saveSuccess = result;
        activity.savePath = url;
        activity.downId = resultId;

        if (activity.mainLayout == null) {
            return;
        }
        activity.mainLayout.post(new DownCompleteTask(this));
    }
}

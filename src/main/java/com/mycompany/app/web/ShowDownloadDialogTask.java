/*
 * Builds the download dialog from the dialog fields that DownloadPrepareRunnable stored on the
 * activity. It copies and clears those fields and stops if a download dialog already exists.
 * Otherwise it hides popups and the UI and creates DialogDownUrl with DownUrlCallback as its
 * listener. It then sets the dialog's view, blob and list modes from the download mode and lists,
 * and attaches the poster and dismiss listeners.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogDownUrl;

import java.util.ArrayList;
import java.util.List;

class ShowDownloadDialogTask implements Runnable {
    public final WebViewActivity activity;

    public ShowDownloadDialogTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final int type = activity.dialogType;
        final String url = activity.dialogUrl;
        final String disposition = activity.dialogDisposition;
        final String mimeType = activity.dialogMimeType;
        final long contentLength = activity.dialogSize;
        final int mediaType = activity.dialogMediaType;
        final String title = activity.dialogTitle;
        final ArrayList frameList = activity.dialogFrameList;
        final int frameIndex = activity.dialogFrameIndex;
        final ArrayList itemList = activity.dialogItemList;
        final boolean isBulk = activity.dialogIsBulk;
        final String fileName = activity.dialogFileName;
        final int downMode = activity.dialogMode;
        final List pubList = activity.dialogPubList;
        final boolean isReels = activity.dialogIsReel;
        // 설정된 다운로드 변수 초기화
        activity.dialogUrl = null;
        activity.dialogDisposition = null;
        activity.dialogMimeType = null;
        activity.dialogTitle = null;
        activity.dialogFrameList = null;
        activity.dialogItemList = null;
        activity.dialogFileName = null;
        activity.dialogPubList = null;
        // 기존 다이얼로그 여부 확인
        if (activity.downUrlDialog != null) {
            return;
        }
        // 팝업 해제
        activity.dismissPopups();
        // The UI hidden here comes back through DownDismissListener unless auto-hide is enabled.
        activity.setUiVisible(false);
        // 다운로드 메뉴
        DialogDownUrl downDialog = new DialogDownUrl(activity,
                url, title, fileName, disposition, mimeType, contentLength, mediaType,
                downMode, frameList, frameIndex, pubList, false, type,
                new DownUrlCallback(activity));
        activity.downUrlDialog = downDialog;
        // 다이얼로그 모드 설정
        if (downMode == 1) {
            // Mode 1 attaches the live web frame and web view and uses view mode 1.
            downDialog.webCoord = activity.webFrame;
            downDialog.webView = activity.webView;
            downDialog.viewMode = 1;
        } else if (downMode == 2) {
            // Mode 2 always uses view mode 2. A cast client forces blob mode 1 with the web view;
            // otherwise reels get blob mode 2 with the web view, and other pages get blob mode 0
            // without it.
            boolean isCastNotBlob = false;
            if (activity.castClient != null) {
                downDialog.webCoord = activity.webFrame;
                downDialog.webView = activity.webView;
                downDialog.blobMode = 1;
                downDialog.viewMode = 2;
                isCastNotBlob = true;
            }
            if (!isCastNotBlob) {
                if (isReels) {
                    downDialog.webCoord = activity.webFrame;
                    downDialog.webView = activity.webView;
                    downDialog.blobMode = 2;
                    downDialog.viewMode = 2;
                } else {
                    downDialog.webCoord = activity.webFrame;
                    downDialog.webView = null;
                    downDialog.blobMode = 0;
                    downDialog.viewMode = 2;
                }
            }
        } else if (frameList != null && !frameList.isEmpty()) {
            // In other modes a non-empty frame list takes precedence over the item list, which
            // takes precedence over bulk. Frames attach only the web frame, items set list mode 1
            // with the list, and bulk sets list mode 2.
            downDialog.webCoord = activity.webFrame;
        } else if (itemList != null && !itemList.isEmpty()) {
            if (!itemList.isEmpty()) {
                downDialog.listMode = 1;
            } else {
                downDialog.listMode = 0;
            }
            downDialog.itemList = itemList;
        } else if (isBulk) {
            if (isBulk) {
                downDialog.listMode = 2;
            } else {
                downDialog.listMode = 0;
            }
        }
        downDialog.posterCallback = new DownPosterCallback(activity);
        // 다이얼로그 종료 리스너 설정
        downDialog.setOnDismissListener(new DownDismissListener(activity));
        // Casting is flagged after the listeners are set, whenever a cast client is connected.
        if (activity.castClient != null) {
            downDialog.isCasting = true;
        }
    }
}

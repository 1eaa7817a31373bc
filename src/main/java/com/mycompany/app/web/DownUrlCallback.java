/*
 * Carries out the actions picked in the download dialog against the owning activity: share, open,
 * preview, page or blob download, save, cast and the main item download. Most handlers dismiss
 * popups first and then call activity methods or post tasks. Several use activity state as a
 * single-flight guard (setDownPending, previewDialog, blobDialog, isSendPending), so a second
 * request made while one is in progress is dropped.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mycompany.app.dialog.DialogDownBlob;
import com.mycompany.app.dialog.DialogDownUrl;
import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.soulbrowser.R;

class DownUrlCallback implements DialogDownUrl.DownUrlListener {
    public final WebViewActivity activity;

    public DownUrlCallback(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final WebNestView getWebView() {
        return activity.webView;
    }

    @Override
    public final void onShare(String url, String title) {
        activity.dismissPopups();
        MainUtil.shareUrl(activity, url, title);
    }

    @Override
    public final void onSetDown(String url, String mimeType, String referer) {
        activity.dismissPopups();
        // Re-entry guard: while a request is pending or the URL is empty, nothing happens. The
        // values go into activity fields because the posted task receives only the activity.
        if (activity.setDownPending || TextUtils.isEmpty(url)) {
            return;
        }
        activity.setDownPending = true;
        activity.setDownUrl = url;
        activity.setDownCookie = MainUtil.getCookie(url);
        activity.setDownMime = mimeType;
        activity.postUi(new ShowDownloadDialogTask2(activity));
    }

    @Override
    public final void onOpen(String url, String referer, String mimeType) {
        activity.dismissPopups();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // With no MIME type given, one is derived from the URL so the chooser can match apps by
        // type.
        intent.setDataAndType(Uri.parse(url), TextUtils.isEmpty(mimeType) ? MainUtil.getUrlMime(url, true) : mimeType);
        MainUtil.startChooser(activity, intent, null);
    }

    @Override
    public final void onPreview(String url, String referer, String mimeType, boolean isDown) {
        // Only one preview dialog can exist at a time; the dialog field itself acts as the busy
        // check.
        if (activity.previewDialog != null || TextUtils.isEmpty(url)) {
            return;
        }
        activity.previewFromVideo = false;
        activity.previewUserAgent = activity.userAgent;
        activity.previewDialog = new DialogPreview(activity, url, referer, activity.userAgent, mimeType,
                new WebViewActivity$547(activity));
        activity.previewDialog.setOnDismissListener(new WebViewActivity$548(activity));
    }

    @Override
    public final void onDownloadPage(String url, String mimeType) {
        activity.dismissPopups();
        activity.openDownload(url, mimeType);
    }

    @Override
    public final void onDownloadBlob(String url, String fileName, String mimeType) {
        activity.dismissPopups();
        activity.downloadBlobPage(url, fileName, mimeType);
    }

    @Override
    public final void onDownloadItem(String downUrl, MainUri.UriItem uriItem, int downMode,
                               boolean isSilent, String parentUrl, String title) {
        // pendingBlob is read and reset on every call, even when uriItem is null, so it affects
        // only this one download.
        final boolean isOnloadAll = activity.pendingBlob;
        activity.pendingBlob = false;
        if (uriItem == null) {
            activity.dismissPopups();
            return;
        }
        // Mode 1 with pendingBlob set, or with a non-network URL, downloads by name directly and
        // returns. Network URLs fall through to the regular download below.
        if (downMode == 1) {
            if (isOnloadAll) {
                WebViewActivity.downloadWithName(activity, downUrl, uriItem.name, true);
                return;
            }
            if (!URLUtil.isNetworkUrl(downUrl)) {
                WebViewActivity.downloadWithName(activity, downUrl, uriItem.name, false);
                return;
            }
        } else if (downMode == 3) {
            // Mode 3 opens a blob download dialog instead, but only when no blob job is busy and
            // no blob dialog already exists.
            activity.dismissPopups();
            if (activity.isBlobBusy || activity.blobDialog != null) {
                return;
            }
            activity.clearDownloadState();
            MainDownSvc.DownItem item = new MainDownSvc.DownItem();
            item.url = downUrl;
            item.userAgent = activity.userAgent;
            item.uriItem = uriItem;
            item.name = uriItem.name;
            // A connected cast client marks cast state on the activity and app-wide, and the new
            // dialog is then flagged as casting.
            if (activity.castClient != null) {
                activity.castActive = true;
                MainApp.sHasCast = true;
            }
            activity.blobDialog = new DialogDownBlob(activity, activity.webView, item,
                    new BlobDownListener(activity));
            activity.blobDialog.setOnDismissListener(new ClearOnDismissListener(activity));
            if (activity.castClient != null) {
                activity.blobDialog.isCasting = true;
            }
            return;
        }
        // 다운로드
        activity.dismissPopups();
        MainApp appData = MainApp.getApp(activity.getApplicationContext());
        if (appData == null) {
            MainUtil.showToast(activity, R.string.down_fail);
            return;
        }
        // File URLs use the URL itself as the title. Titles judged generic for the URL are
        // replaced with the activity's default name.
        if (MainUtil.isFileUrl(downUrl)) {
            title = downUrl;
        } else if (MainUtil.isGenericName(downUrl, title)) {
            title = activity.defaultName;
        }
        // Silent adding applies only outside mode 1. For example, mode 0 with isSilent true adds
        // silently, while mode 1 never does.
        appData.addDownload(downUrl, title, uriItem, downMode != 1 && isSilent);
        if (activity.webView == null) {
            return;
        }
        // Mode 1 then loads the download URL itself. Other modes reload the stored dialog parent
        // URL and then parentUrl, each only if non-empty, so when both are set parentUrl loads
        // last.
        if (downMode == 1) {
            activity.webView.loadUrl(downUrl, false);
        } else {
            if (!TextUtils.isEmpty(activity.dialogParentUrl)) {
                activity.webView.loadUrl(activity.dialogParentUrl, true);
            }
            if (!TextUtils.isEmpty(parentUrl)) {
                activity.webView.loadUrl(parentUrl, true);
            }
        }
    }

    @Override
    public final void onCastSend(int sendType, String sendName) {
        // Needs a web view and a name. Popups close only after these checks pass, and
        // isSendPending blocks overlapping sends.
        if (activity.webView == null || TextUtils.isEmpty(sendName)) {
            return;
        }
        activity.dismissPopups();
        if (activity.isSendPending) {
            return;
        }
        activity.isSendPending = true;
        // Send parameters are stored on the activity because CastSendTask receives only the
        // activity.
        activity.sendName = sendName;
        activity.sendFlag = false;
        activity.sendType = sendType;
        if (activity.webFrame != null) {
            activity.webFrame.post(new CastSendTask(activity));
        }
    }

    @Override
    public final void onSaveFile(String url, String disposition, String mimeType,
                           boolean isOnload) {
        // An onload save starts a save download; popups close only when the call returns true, and
        // that result is kept in isAlbumDown.
        if (isOnload) {
            activity.isAlbumDown = MainUtil.startSaveDownload(activity, url);
            if (activity.isAlbumDown) {
                activity.dismissPopups();
            }
            return;
        }
        // 텍스트는 텍스트 보기로 연다
        if (!TextUtils.isEmpty(mimeType) && mimeType.startsWith("text")) {
            // Any MIME type starting with "text", such as text/plain, goes to the text viewer.
            // Everything else, including a null or empty type, is opened as a link.
            activity.showText(url, disposition);
            return;
        }
        activity.openLink(url, mimeType, false);
    }

    @Override
    public final void onSaveAlbum(String url, String fileName, String mimeType) {
        activity.dismissPopups();
        // The album location comes from preferences, and the call's result is kept in isAlbumDown.
        String albumPath = PrefAlbum.albumPath;
        String albumName = PrefAlbum.albumName;
        activity.isAlbumDown = MainUtil.startAlbumDownload(activity,
                albumPath, albumName, url, activity.userAgent, fileName, mimeType);
    }
}

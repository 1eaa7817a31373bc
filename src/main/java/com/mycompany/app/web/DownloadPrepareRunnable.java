/*
 * Turns the download request staged on the activity into either a direct album download or the
 * inputs for the download dialog. It copies the request fields into locals and nulls the
 * activity's object fields, then rewrites the URL and mode for certain video pages. It also infers
 * the media type from the MIME type and builds a file name for video and some image downloads.
 * Finally it either posts DownloadNameTask through the main handler or stores the dialog fields
 * and posts ShowDownloadDialogTask to the web frame.
 */
package com.mycompany.app.web;

import android.os.Handler;
import android.text.TextUtils;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;

import java.util.ArrayList;
import java.util.List;

class DownloadPrepareRunnable implements Runnable {
    public final DownloadPrepareTask owner;

    public DownloadPrepareRunnable(DownloadPrepareTask task) {
        owner = task;
    }

    @Override
    public final void run() {
        final WebViewActivity activity = owner.activity;
        // 다운로드 변수 설정
        final boolean isPopup = activity.isPopup;
        String url = activity.url;
        final String disposition = activity.disposition;
        String mimeType = activity.mimeType;
        final long contentLength = activity.contentLength;
        int mediaType = activity.mediaType;
        final String parentUrl = activity.parentUrl;
        final String title = activity.title;
        String fileName = activity.fileName;
        // Hidden requests start in mode 1 and all others in mode 0; only mode 0 can take the album
        // path below.
        int downMode = activity.isHidden ? 1 : 0;
        final ArrayList frameList = activity.frameList;
        final int frameIndex = activity.frameIndex;
        final ArrayList itemList = activity.itemList;
        final boolean isBulk = activity.isBulk;
        final String pageUrl = activity.downPageUrl;
        final String pageTitle = activity.downPageTitle;
        // 변수 초기화
        activity.url = null;
        activity.disposition = null;
        activity.mimeType = null;
        activity.parentUrl = null;
        activity.title = null;
        activity.fileName = null;
        activity.frameList = null;
        activity.itemList = null;
        activity.downPageUrl = null;
        activity.downPageTitle = null;
        // 트위터, 인스타
        boolean isReels = false;
        // Only video requests (mediaType 5) are rewritten: a page URL on the checked prefix, or
        // one of two marker strings, each change the URL and the mode.
        if (mediaType == 5 && !TextUtils.isEmpty(url)) {
            if (url.startsWith("https://www.instagram.com/")) {
                // 피드 페이지가 아니면 페이지 주소 사용
                if (!url.startsWith("reel/", 26) && !TextUtils.isEmpty(pageUrl) &&
                        !pageUrl.endsWith("/feed/") &&
                        pageUrl.startsWith("https://www.instagram.com/")) {
                    // Unless the URL has "reel/" right after the 26-character prefix, a non-feed
                    // page URL on the same prefix replaces it. A page URL ending in "/feed/" keeps
                    // the original URL.
                    url = pageUrl;
                }
                isReels = false;
                downMode = 2;
            } else if (url.equals("insta_dummy")) {
                // 페이지 주소의 /reels/ 를 /reel/ 로 변경
                String reelUrl = null;
                if (!TextUtils.isEmpty(pageUrl) && pageUrl.startsWith("https://www.instagram.com/")) {
                    int index = pageUrl.indexOf("/reels/");
                    if (index > 0) {
                        int start = index + 7;
                        int end = pageUrl.indexOf('/', start);
                        // Example: for the prefix plus "user/reels/ABC/", start skips the seven
                        // characters of "/reels/" and end finds the slash after ABC. That slash is
                        // the last character, so the condition fails and the plain replace yields
                        // the prefix plus "user/reel/ABC/".
                        if (end > start && end + 1 != pageUrl.length()) {
                            String head = pageUrl.substring(0, index);
                            if (TextUtils.isEmpty(head)) {
                                reelUrl = pageUrl.replace("/reels/", "/reel/");
                            } else {
                                String tail = pageUrl.substring(end);
                                if (TextUtils.isEmpty(tail)) {
                                    reelUrl = pageUrl.replace("/reels/", "/reel/");
                                } else {
                                    reelUrl = head + "/reel" + tail;
                                }
                            }
                        } else {
                            reelUrl = pageUrl.replace("/reels/", "/reel/");
                        }
                    }
                }
                // When no rewrite applied, the page URL is used as it is and may itself be empty;
                // the request goes on in mode 2 with isReels set.
                if (TextUtils.isEmpty(reelUrl)) {
                    reelUrl = pageUrl;
                }
                downMode = 2;
                isReels = true;
                url = reelUrl;
            } else if (url.equals("twit_dummy")) {
                // getTwitUrl derives a URL from the page; when it yields nothing the page URL is
                // used, and the download runs in mode 1.
                String twitUrl = MainUtil.getTwitUrl(pageUrl);
                if (TextUtils.isEmpty(twitUrl)) {
                    twitUrl = pageUrl;
                }
                downMode = 1;
                url = twitUrl;
            }
        }
        // mime 타입으로 미디어 구분
        if (mediaType == 0 && !TextUtils.isEmpty(mimeType)) {
            // With no media type given, the MIME prefix decides: image gives 4, video gives 5, and
            // audio or either ogg application type gives 6. Other types stay 0.
            if (mimeType.startsWith("image")) {
                mediaType = 4;
            } else if (mimeType.startsWith("video")) {
                mediaType = 5;
            } else if (mimeType.startsWith("audio") || mimeType.equals("application/ogg") ||
                    mimeType.equals("application/x-ogg")) {
                mediaType = 6;
            }
        }
        // 미디어 파일명 생성
        if (TextUtils.isEmpty(fileName)) {
            // Only video (5), and GIFs on one host (4), get a generated name. Every other type
            // gets a null fileName.
            if (mediaType == 5) {
                boolean scloud = false;
                if (!TextUtils.isEmpty(activity.hostName) &&
                        activity.hostName.endsWith("soundcloud.com") &&
                        !TextUtils.isEmpty(url) && url.contains(".mp3")) {
                    mediaType = 6;
                    fileName = "Sound.mp3";
                    mimeType = "audio/*";
                    scloud = true;
                }
                if (!scloud) {
                    String fName = MainUtil.getDispositionName(disposition);
                    if (!TextUtils.isEmpty(fName)) {
                        // .m3u8 은 .mp4 로 변경
                        if (fName.endsWith(".m3u8")) {
                            // The trailing "m3u8" is swapped for "mp4", so "clip.m3u8" becomes
                            // "clip.mp4".
                            fileName = fName.substring(0, fName.length() - 4) + "mp4";
                        }
                        // 지원 가능한 확장자면 그대로 사용
                        else if (Compress.isSupportedFormat(
                                MainUtil.getExtension(fName))) {
                            fileName = fName;
                        }
                        // 지원 불가능한 확장자이면 확장자 추가
                        else {
                            // For an unsupported extension the name gets the URL's extension when
                            // Compress supports it, and ".mp4" otherwise; URLs starting with
                            // "tsfile:" always get ".mp4". Names from one host are adjusted first.
                            String host = activity.hostName;
                            if (!TextUtils.isEmpty(host) &&
                                    host.endsWith("pornhub.com")) {
                                fName = MainUtil.fixPornName(fName);
                            }
                            if (!TextUtils.isEmpty(url) &&
                                    !url.startsWith("tsfile:")) {
                                String ext = MainUtil.getUrlExtension(url, false);
                                if (Compress.isSupportedFormat(ext)) {
                                    fileName = fName + "." + ext;
                                } else {
                                    fileName = fName + ".mp4";
                                }
                            } else {
                                fileName = fName + ".mp4";
                            }
                        }
                    }
                    // disposition 에 파일명이 없으면 title 에서 추출
                    else {
                        // Without a disposition name, the page title supplies the name and the
                        // same extension rules apply. An empty result leaves fileName null.
                        fName = MainUtil.getNameFromTitle(pageTitle);
                        if (!TextUtils.isEmpty(fName)) {
                            String host = activity.hostName;
                            if (!TextUtils.isEmpty(host) && host.endsWith("pornhub.com")) {
                                fName = MainUtil.fixPornName(fName);
                            }
                            if (!TextUtils.isEmpty(url) &&
                                    !url.startsWith("tsfile:")) {
                                String ext = MainUtil.getUrlExtension(url, false);
                                if (Compress.isSupportedFormat(ext)) {
                                    fileName = fName + "." + ext;
                                } else {
                                    fileName = fName + ".mp4";
                                }
                            } else {
                                fileName = fName + ".mp4";
                            }
                        } else {
                            fileName = null;
                        }
                    }
                }
            }
            else if (mediaType == 4) {
                // For images, only GIF URLs on the checked host get a title-based name ending in
                // ".gif". If the title yields nothing, no extension is added.
                String host = activity.hostName;
                if (!TextUtils.isEmpty(host) && host.endsWith("pornhub.com") &&
                        MainUtil.isGifUrl(url)) {
                    fileName = MainUtil.getNameFromTitle(pageTitle);
                    if (!TextUtils.isEmpty(fileName)) {
                        fileName = MainUtil.fixPornName(fileName) + ".gif";
                    }
                } else {
                    fileName = null;
                }
            } else {
                fileName = null;
            }
        }
        // With an album path and name configured, mode 0 requests skip the dialog. Their values
        // are staged in the dl fields for DownloadNameTask; if the handler is null nothing is
        // posted, but the method still returns.
        if (!TextUtils.isEmpty(PrefAlbum.albumPath) &&
                !TextUtils.isEmpty(PrefAlbum.albumName) &&
                downMode == 0) {
            activity.dlUrl = url;
            activity.dlFileName = fileName;
            activity.dlMimeType = mimeType;
            final Handler handler = activity.mMainHandler;
            if (handler != null) {
                handler.post(new DownloadNameTask(activity));
            }
            return;
        }
        // 팝업 처리 변수
        int dialogType = 0;
        // dialogType stays 0 unless isPopupWindow() is true: it is then 2 for a popup request and
        // 1 for a non-image. A non-popup image always gets 0.
        if (isPopup || mediaType != 4) {
            if (activity.isPopupWindow()) {
                if (isPopup) {
                    dialogType = 2;
                } else {
                    dialogType = 1;
                }
            }
        }
        activity.dialogParentUrl = parentUrl;
        if (activity.castClient != null) {
            activity.castActive = true;
            MainApp.sHasCast = true;
        }
        // 타이틀
        String dialogTitle = title;
        if (TextUtils.isEmpty(dialogTitle)) {
            // Without a request title, a title is derived from the URL.
            dialogTitle = activity.getTitleFor(url);
        }
        List pubList =
                activity.webView == null ? null : activity.webView.getPubList();
        // 변수 옮기기
        activity.dialogType = dialogType;
        // Dialog inputs go into the activity's dialog fields because ShowDownloadDialogTask
        // receives only the activity and reads them back when it runs.
        activity.dialogUrl = url;
        activity.dialogDisposition = disposition;
        activity.dialogMimeType = mimeType;
        activity.dialogSize = contentLength;
        activity.dialogMediaType = mediaType;
        activity.dialogTitle = dialogTitle;
        activity.dialogFrameList = frameList;
        activity.dialogFrameIndex = frameIndex;
        activity.dialogItemList = itemList;
        activity.dialogIsBulk = isBulk;
        activity.dialogFileName = fileName;
        activity.dialogMode = downMode;
        activity.dialogPubList = pubList;
        activity.dialogIsReel = isReels;
        // If the web frame is gone, nothing is posted and the dialog fields stay set until a later
        // request overwrites them.
        if (activity.webFrame != null) {
            activity.webFrame.post(new ShowDownloadDialogTask(activity));
        }
    }
}

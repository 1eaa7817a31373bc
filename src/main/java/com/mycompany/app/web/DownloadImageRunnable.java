/*
 * Consumes the video and thumbnail URLs stored on the activity and takes one action. It shows a
 * toast when there is no video URL and downloads the thumbnail as an image when one exists.
 * Otherwise it shows a guide toast for YouTube URLs, opens redgifs hosts in a video frame or as a
 * link, or downloads the video.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;

class DownloadImageRunnable implements Runnable {

    private final WebViewActivity$WebAppInterface$3 parent;

    DownloadImageRunnable(WebViewActivity$WebAppInterface$3 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        WebViewActivity.WebAppInterface webAppInterface = parent.webAppInterface;
        String videoUrl = webAppInterface.activity.downVideoUrl;
        String thumbUrl = webAppInterface.activity.downThumbUrl;
        // Both fields are cleared before any check, so each stored pair is handled at most once,
        // even on the early returns.
        webAppInterface.activity.downVideoUrl = null;
        webAppInterface.activity.downThumbUrl = null;
        if (TextUtils.isEmpty(videoUrl)) {
            MainUtil.showToast(webAppInterface.activity, R.string.no_down_video);
            return;
        }
        // The thumbnail takes priority: when both URLs are set, only the image is downloaded and
        // the video URL is dropped.
        if (!TextUtils.isEmpty(thumbUrl)) {
            webAppInterface.activity.startDownload(thumbUrl, null, "image/*",
                    0L, 4, null);
            return;
        }
        if (videoUrl.contains("youtube.com")) {
            MainUtil.showToast(webAppInterface.activity, R.string.video_down_guide_3);
            return;
        }
        String host = MainUtil.getUrlHost(videoUrl, true);
        if (!TextUtils.isEmpty(host) && host.endsWith("redgifs.com")) {
            if (PrefZtwo.useVideoFrame) {
                webAppInterface.activity.openVideoFrame(videoUrl,
                        webAppInterface.activity.mPageUrl, false);
            } else {
                webAppInterface.activity.openLink(null, videoUrl, true, null);
            }
            return;
        }
        webAppInterface.activity.startDownload(videoUrl, null,
                "video/*", 0L, 5, null);
    }
}

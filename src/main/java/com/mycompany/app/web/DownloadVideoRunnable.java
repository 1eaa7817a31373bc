/*
 * Takes the download list stored on the activity and clears that field. It then hands the whole
 * list to the activity as downList, resets downListDone and starts a video download of the first
 * item. A null list, an empty list or a null first item only shows a toast.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainDownAdapter;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;

class DownloadVideoRunnable implements Runnable {

    private final WebViewActivity$WebAppInterface$10 parent;

    DownloadVideoRunnable(WebViewActivity$WebAppInterface$10 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        WebViewActivity.WebAppInterface webAppInterface = parent.webAppInterface;
        ArrayList<MainDownAdapter.DownListItem> videoList = webAppInterface.activity.downVideoList;
        webAppInterface.activity.downVideoList = null;
        if (videoList == null || videoList.isEmpty()) {
            MainUtil.showToast(webAppInterface.activity, R.string.no_down_video);
            return;
        }
        MainDownAdapter.DownListItem downItem = videoList.get(0);
        if (downItem == null) {
            MainUtil.showToast(webAppInterface.activity, R.string.no_down_video);
            return;
        }
        String url = downItem.url;
        // downList keeps every item, including those after the first, and downListDone is set to
        // false before startDownload runs.
        webAppInterface.activity.downList = videoList;
        webAppInterface.activity.downListDone = false;
        webAppInterface.activity.startDownload(url, null, "video/*",
                0L, 5, null);
    }
}

/*
 * Reacts to actions in the video list dialog. A play request closes the list, parks the URL,
 * YouTube flag and position on the activity, and posts WebViewActivity$544 to open a download
 * dialog from those fields. The open and new-tab actions close the list and then navigate. The
 * menu action picks the image or video viewer. On dismissal, the web view's media detection state
 * is reset when no media was collected.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogVideoList;

class WebViewActivity$542 implements DialogVideoList.VideoListListener {
    public final WebViewActivity activity;

    public WebViewActivity$542(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemPlay(String url, int position, String contentType, boolean isYoutube) {
        if (this.activity.webView != null && !TextUtils.isEmpty(url)) {
            this.activity.closeVideoListDialog();
            // While videoItemBusy is set, a later play request is dropped, so the parked fields
            // are not overwritten. The posted runnable clears the flag after it has read them.
            if (!this.activity.videoItemBusy) {
                this.activity.videoItemBusy = true;
                this.activity.pendingVideoUrl = url;
                this.activity.pendingVideoFlag = isYoutube;
                this.activity.pendingVideoIndex = position;
                if (this.activity.mainLayout != null) {
                    // If mainLayout is null, nothing is posted, and the request stays parked with
                    // videoItemBusy still set.
                    this.activity.mainLayout.post(new WebViewActivity$544(this.activity));
                }
            }
        }
    }

    @Override
    public final void onItemOpen(String url, String target) {
        this.activity.closeVideoListDialog();
        this.activity.openUrl(url, target);
    }

    @Override
    public final void onItemOpenTab(String url, String title, String content) {
        this.activity.closeVideoListDialog();
        this.activity.openNewTab(url, title, content);
    }

    @Override
    public final void onItemMenu(String url, String title, boolean isTab) {
        if (this.activity.webView != null && !TextUtils.isEmpty(url)) {
            if (isTab) {
                this.activity.showImageViewer(url, title);
            } else {
                this.activity.showVideoViewer(url, null, true);
            }
        }
    }

    @Override
    public final void onListDismiss() {
        if (this.activity.webView != null) {
            try {
                // A null or empty media list clears mediaPage and both flags, so detection starts
                // over. Any exception here is only logged.
                if (this.activity.webView.mediaList == null || this.activity.webView.mediaList.isEmpty()) {
                    this.activity.webView.mediaPage = null;
                    this.activity.webView.mediaFound = false;
                    this.activity.webView.mediaChecked = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Listens to a media list dialog. Playing an item closes the list, stores the item's content type
 * in listMediaType, and starts a URL download with every other argument null or zero. The open and
 * new-tab actions close the list and then navigate.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogVideoList;

class WebViewActivity$545 implements DialogVideoList.VideoListListener {
    public final WebViewActivity activity;

    public WebViewActivity$545(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemPlay(String url, int position, String contentType, boolean isYoutube) {
        if (this.activity.webView != null && !TextUtils.isEmpty(url)) {
            this.activity.closeMediaListDialog();
            // The content type is set before startDownUrl is called, so it is already on the
            // activity when the download begins.
            this.activity.listMediaType = contentType;
            this.activity.startDownUrl(url, null, null, 0, 0, null);
        }
    }

    @Override
    public final void onItemOpen(String url, String target) {
        this.activity.closeMediaListDialog();
        this.activity.openUrl(url, target);
    }

    @Override
    public final void onItemOpenTab(String url, String title, String content) {
        this.activity.closeMediaListDialog();
        this.activity.openNewTab(url, title, content);
    }

    /**
     * Menu and dismiss events from this list have no effect.
     */
    @Override
    public final void onItemMenu(String url, String title, boolean isTab) {
    }

    @Override
    public final void onListDismiss() {
    }
}

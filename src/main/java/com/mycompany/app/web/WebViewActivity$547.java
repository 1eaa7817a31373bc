/*
 * Handles buttons in the preview dialog. Share and close load the URL here or in a new tab, after
 * first closing the preview, video list and download dialogs. Download opens the saved file
 * locally, or casts it when a session is connected. Save is guarded by previewLinkBusy: it either
 * starts the WebViewActivity$550 chain when previewFromVideo is set, or posts WebViewActivity$549
 * to resume the download dialog. The same previewFromVideo flag chooses the second label in
 * getLabels.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$547 implements DialogPreview.PreviewListener {
    public final WebViewActivity activity;

    public WebViewActivity$547(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShare(String url) {
        this.activity.closePreviewDialog();
        this.activity.closeVideoListDialog();
        this.activity.closeDownUrlDialog();
        this.activity.loadUrl(this.activity.webView, url, true, null);
    }

    @Override
    public final void onClose(String url, String title) {
        this.activity.closePreviewDialog();
        this.activity.closeVideoListDialog();
        this.activity.closeDownUrlDialog();
        this.activity.openNewTab(null, url, true, null);
    }

    @Override
    public final void onDownload(long downloadId, String downloadPath, boolean isImage) {
        // The preview user agent is read before the dialogs close, and it is passed on when a
        // video file is opened.
        String userAgent = this.activity.previewUserAgent;
        this.activity.closePreviewDialog();
        this.activity.closeDownUrlDialog();
        // Unless a cast session exists and is connected, the file opens locally; otherwise it is
        // cast.
        if (this.activity.castSession == null || !this.activity.castSession.isConnected()) {
            if (isImage) {
                this.activity.openImageFile(downloadPath, null, false);
                return;
            } else {
                this.activity.openVideoFile(downloadPath, userAgent, false);
                return;
            }
        }
        this.activity.castMedia(downloadId, downloadPath);
    }

    @Override
    public final void onSave(String topView, String linkUrl) {
        // While previewLinkBusy is set, a tap is ignored. The runnable chains started below clear
        // the flag when they finish.
        if (!this.activity.previewLinkBusy) {
            this.activity.previewLinkBusy = true;
            this.activity.closePreviewDialog();
            if (this.activity.previewFromVideo) {
                // Both values are parked for WebViewActivity$550$1, which reads them, clears them
                // and opens the URL download dialog with them.
                this.activity.pendingLinkUrl = topView;
                this.activity.pendingLinkReferer = linkUrl;
                if (this.activity.mainLayout != null) {
                    this.activity.mainLayout.post(new WebViewActivity$550(this.activity));
                    return;
                }
                return;
            }
            if (this.activity.mainLayout != null) {
                this.activity.mainLayout.post(new WebViewActivity$549(this.activity));
            }
        }
    }

    @Override
    public final void onCopy(String url) {
        MainUtil.copyText(R.string.copied_clipboard, this.activity, "Copied URL", url);
    }

    // copy, the video's download from the video list (else back to the download dialog), open here, open in a new tab
    @Override
    public final int[] getLabels() {
        return new int[]{R.string.copy_url, this.activity.previewFromVideo ? R.string.download : R.string.close,
                R.string.open_url, R.string.new_url};
    }
}

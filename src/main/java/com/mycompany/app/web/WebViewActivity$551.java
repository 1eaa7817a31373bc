/*
 * Handles buttons in the link preview dialog that belongs to the URL link dialog. Share and close
 * read linkPreviewReferer first, then close both dialogs and open the URL here or in a new tab
 * with that referer. Download opens the saved file through openImageFile. Save closes only the
 * preview and shows the URL link dialog's link view again.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$551 implements DialogPreview.PreviewListener {
    public final WebViewActivity activity;

    public WebViewActivity$551(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShare(String url) {
        // The referer is read before closeLinkPreviewDialog runs and is passed to openUrl as the
        // second argument.
        String topView = this.activity.linkPreviewReferer;
        this.activity.closeLinkPreviewDialog();
        this.activity.closeUrlLink();
        this.activity.openUrl(url, topView);
    }

    @Override
    public final void onClose(String url, String title) {
        String topView = this.activity.linkPreviewReferer;
        this.activity.closeLinkPreviewDialog();
        this.activity.closeUrlLink();
        this.activity.openNewTab(url, topView, title);
    }

    @Override
    public final void onDownload(long downloadId, String downloadPath, boolean isImage) {
        this.activity.closeLinkPreviewDialog();
        this.activity.closeUrlLink();
        this.activity.openImageFile(downloadPath, null, false);
    }

    @Override
    public final void onSave(String linkUrl, String ip) {
        this.activity.closeLinkPreviewDialog();
        if (this.activity.dialogUrlLink != null) {
            // Only the preview is closed here. dialogUrlLink stays open and its link view is shown
            // again.
            this.activity.dialogUrlLink.showLinkView(true);
        }
    }

    @Override
    public final void onCopy(String url) {
        MainUtil.copyText(R.string.copied_clipboard, this.activity, "Copied URL", url);
    }

    // copy, back to the link menu, open here, open in a new tab
    @Override
    public final int[] getLabels() {
        return new int[]{R.string.copy_url, R.string.close, R.string.open_url, R.string.new_url};
    }
}

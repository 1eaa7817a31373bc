/*
 * Handles preview dialog actions for the page scroll. Copy puts the URL on the clipboard with a
 * "Copied URL" label. Download, save and share each call closeDownDialog first. Save then opens
 * the set-download dialog for the file path with a null MIME type, and share sends the URL
 * together with the page URL. Closing resets the preview.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class PreviewListener implements DialogPreview.PreviewListener {
    public final ImageViewPageScroll pageScroll;


    public PreviewListener(ImageViewPageScroll pageScroll) {
        this.pageScroll = pageScroll;
    }

    @Override
    public final void onCopy(String url) {
        MainUtil.copyText(R.string.copied_clipboard, this.pageScroll.activity, "Copied URL", url);
    }


    @Override
    public final void onDownload(long id, String key, boolean z) {
        this.pageScroll.closeDownDialog();
    }

    @Override
    public final void onSave(String filePath, String referer) {
        ImageViewPageScroll imageViewPageScroll = this.pageScroll;
        imageViewPageScroll.closeDownDialog();
        ImageViewPageScroll.showSetDown(imageViewPageScroll, filePath, null, referer);
    }

    @Override
    public final void onShare(String url) {
        ImageViewPageScroll imageViewPageScroll = this.pageScroll;
        imageViewPageScroll.closeDownDialog();
        MainUtil.shareUrl(imageViewPageScroll.activity, url, imageViewPageScroll.pageUrl);
    }

    @Override
    public final void onClose(String filePath, String fileName) {
        this.pageScroll.resetPreview();
    }
}

/*
 * Routes each preview action back to the owner. Copy puts the address on the clipboard. Download,
 * save and share first close the preview, and save then opens showSetDownDialog with a null type.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewListHori$51 implements DialogPreview.PreviewListener {
    public final ImageViewListHori owner;

    public ImageViewListHori$51(ImageViewListHori owner) {
        this.owner = owner;
    }

    @Override
    public void onCopy(String url) {
        MainUtil.copyText(R.string.copied_clipboard, owner.activity, "Copied URL", url);
    }

    @Override
    public void onDownload(long fileSize, String fileString, boolean isWeb) {
        // The file size, name and web flag are not used; only the preview is closed.
        owner.closePreviewDialog();
    }

    @Override
    public void onSave(String name, String downUrl) {
        owner.closePreviewDialog();
        ImageViewListHori.showSetDownDialog(owner, name, null, downUrl);
    }

    @Override
    public void onShare(String source) {
        owner.closePreviewDialog();
        MainUtil.shareText(owner.activity, source, owner.title);
    }

    @Override
    public void onClose(String mimeType, String dialogType) {
        // Closing calls closeOtherDialog, not closePreviewDialog.
        owner.closeOtherDialog();
    }
}

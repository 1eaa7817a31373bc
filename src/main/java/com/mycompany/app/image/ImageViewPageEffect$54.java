/*
 * Handles the buttons of the image preview dialog opened from $50. Save and share close the
 * preview through closePreview and then hand off to saveFile or the external downloader, using the
 * page's image name. Copy only puts the text on the clipboard, and the close button uses
 * dismissPreview.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class ImageViewPageEffect$54 implements DialogPreview.PreviewListener {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$54(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void onCopy(String data) {
        // Copying leaves the preview open, unlike the other actions.
        MainUtil.copyText(R.string.copied_clipboard, effect.activity, "Copied URL", data);
    }

    @Override
    public final void onDownload(long addSize, String apiKey, boolean saveAs) {
        effect.closePreview();
    }

    @Override
    public final void onSave(String apiKey, String file) {
        effect.closePreview();
        // null goes in the third argument, and the file name goes in the fourth.
        ImageViewPageEffect.saveFile(effect, apiKey, null, file);
    }

    @Override
    public final void onShare(String apiKey) {
        effect.closePreview();
        // The share action opens the downloader with the page's imageName, not a name taken from
        // the dialog.
        MainUtil.openDownloader(effect.activity, apiKey, effect.imageName);
    }

    @Override
    public final void onClose(String name, String apiKey) {
        effect.dismissPreview();
    }

    // copy, save, the download list, close
    @Override
    public final int[] getLabels() {
        return new int[]{R.string.copy_url, R.string.download, R.string.down_list, R.string.close};
    }
}

package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.main.MainUtil;

/**
 * Applies the chosen save location to the values that showSetDown stored.
 */
class SetDownListener implements DialogSetDown.SetDownListener {
    public final ImageViewPageScroll pageScroll;


    public SetDownListener(ImageViewPageScroll pageScroll) {
        this.pageScroll = pageScroll;
    }

    @Override // com.mycompany.app.dialog.DialogSetDown.SetDownListener
    public final void onApply(String fileName, String filePath, String mimeType) {
        ImageViewPageScroll imageViewPageScroll = this.pageScroll;
        // The three pending values are cleared, so a later apply starts with nulls.
        final String str = imageViewPageScroll.pendingFirst;
        final String str2 = imageViewPageScroll.pendingSecond;
        imageViewPageScroll.pendingFirst = null;
        imageViewPageScroll.pendingSecond = null;
        imageViewPageScroll.pendingThird = null;
        MainUtil.startDownload(imageViewPageScroll.activity, filePath, mimeType, str, imageViewPageScroll.referer, str2, fileName);
    }
}

/*
 * When the set-download dialog is applied, this takes the pending URL and cookie from the page
 * scroll and clears them along with the pending MIME type. It then starts a download into the
 * chosen folder and file name, using the page referer.
 */
package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.main.MainUtil;

class SetDownListener implements DialogSetDown.SetDownListener {
    public final ImageViewPageScroll pageScroll;


    public SetDownListener(ImageViewPageScroll pageScroll) {
        this.pageScroll = pageScroll;
    }

    @Override // com.mycompany.app.dialog.DialogSetDown.SetDownListener
    public final void onApply(String mimeType, String dirPath, String fileName) {
        ImageViewPageScroll imageViewPageScroll = this.pageScroll;
        // The three pending values are cleared, so a later apply starts with nulls.
        final String url = imageViewPageScroll.setDownUrl;
        final String cookie = imageViewPageScroll.setDownCookie;
        imageViewPageScroll.setDownUrl = null;
        imageViewPageScroll.setDownCookie = null;
        imageViewPageScroll.setDownMime = null;
        // The MIME type passed on is the one the dialog returned, not the stored setDownMime.
        MainUtil.startDownload(imageViewPageScroll.activity, dirPath, fileName, url, imageViewPageScroll.referer, cookie, mimeType);
    }
}

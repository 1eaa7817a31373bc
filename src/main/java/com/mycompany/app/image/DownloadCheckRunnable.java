/*
 * Picks a MIME type for a download URL and posts DownUrlRunnable to the image control with it. A
 * file name that Compress treats as an archive gets a null type. Any other name gets "image/" plus
 * the URL's extension, so an extension of png gives image/png.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainUtil;

class DownloadCheckRunnable implements Runnable {
    public final ImageViewPageScroll pageScroll;
    public final String url;


    public DownloadCheckRunnable(ImageViewPageScroll pageScroll, String url) {
        this.pageScroll = pageScroll;
        this.url = url;
    }

    @Override
    public final void run() {
        String str = this.url;
        String mimeType = null;
        // Archives are downloaded without an image MIME type
        if (!Compress.isArchive(MainUtil.getFileName(str, null, null, true), true, true)) {
            String referer = this.pageScroll.referer;
            mimeType = "image/" + MainUtil.getExtension(str);
        }
        View view = this.pageScroll.imageControl;
        // With no image control, the request is dropped and no dialog opens.
        if (view == null) {
            return;
        }
        view.post(new DownUrlRunnable(this, mimeType));
    }
}

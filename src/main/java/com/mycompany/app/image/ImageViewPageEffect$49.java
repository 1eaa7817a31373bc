/*
 * Works out the MIME type to offer for a download, then hands it to $49$1 on the control view's
 * thread.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.compress.Compress;
import com.mycompany.app.main.MainUtil;

class ImageViewPageEffect$49 implements Runnable {
    public final ImageViewPageEffect effect;
    public final String url;

    public ImageViewPageEffect$49(ImageViewPageEffect effect, String url) {
        this.effect = effect;
        this.url = url;
    }

    @Override
    public final void run() {
        String mime = null;
        // Archive file names keep mime null. Any other name gets "image/" followed by whatever
        // MainUtil.getExtension returns for the address.
        if (!Compress.isArchive(MainUtil.getFileName(url, null, null, true), true, true)) {
            String pageUrl = effect.pageUrl;
            mime = "image/" + MainUtil.getExtension(url);
        }
        View view = effect.viewControl;
        // Without a control view there is nowhere to post to, so no dialog opens.
        if (view == null) {
            return;
        }
        view.post(new ImageViewPageEffect$49$1(this, mime));
    }
}

package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;

/**
 * Runs once storage may be written: copies the page file of the archive to where the download
 * dialog asked instead of downloading it again.
 */
class ImageViewPageEffect$85 implements Runnable {
    public final ImageViewPageEffect effect;

    public ImageViewPageEffect$85(ImageViewPageEffect effect) {
        this.effect = effect;
    }

    @Override
    public final void run() {
        String src = effect.pendingPath;
        MainUri.UriItem item = effect.pendingItem;
        effect.pendingPath = null;
        effect.pendingUrl = null;
        effect.pendingItem = null;
        ImageViewActivity activity = effect.activity;
        if (TextUtils.isEmpty(src) || item == null || activity == null) {
            return;
        }
        MainUtil.startDownload(activity, item.dirPath, item.fileName, src, null, null, null);
    }
}

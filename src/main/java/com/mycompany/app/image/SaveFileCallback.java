package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;

/**
 * Runs once storage may be written: copies the page file, already on the device, to where the
 * download dialog asked instead of downloading it again.
 */
class SaveFileCallback implements Runnable {
    public final ImageViewPageScroll pageScroll;

    public SaveFileCallback(ImageViewPageScroll pageScroll) {
        this.pageScroll = pageScroll;
    }

    @Override
    public final void run() {
        ImageViewPageScroll parent = this.pageScroll;
        String src = parent.savePath;
        MainUri.UriItem item = parent.saveItem;
        parent.savePath = null;
        parent.saveUrl = null;
        parent.saveItem = null;
        ImageViewActivity activity = parent.activity;
        if (TextUtils.isEmpty(src) || item == null || activity == null) {
            return;
        }
        MainUtil.startDownload(activity, item.dirPath, item.fileName, src, null, null, null);
    }
}

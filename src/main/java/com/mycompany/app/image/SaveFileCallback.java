package com.mycompany.app.image;

import android.content.Context;
import android.text.TextUtils;

import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.io.File;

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
        String dst = !TextUtils.isEmpty(item.uri) ? item.uri : new File(item.dirPath, item.fileName).getPath();
        Context context = activity.getApplicationContext();
        activity.runBackground(() -> {
            boolean saved = MainUtil.saveFileCopy(context, src, dst);
            activity.runOnUi(() -> MainUtil.showToast(context, saved ? R.string.down_complete : R.string.down_fail));
        });
    }
}

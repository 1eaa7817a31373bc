package com.mycompany.app.image;

import android.content.Context;
import android.text.TextUtils;

import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.io.File;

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
        String dst = !TextUtils.isEmpty(item.uri) ? item.uri : new File(item.dirPath, item.fileName).getPath();
        Context context = activity.getApplicationContext();
        activity.runBackground(() -> {
            boolean saved = MainUtil.saveFileCopy(context, src, dst);
            activity.runOnUi(() -> MainUtil.showToast(context, saved ? R.string.down_complete : R.string.down_fail));
        });
    }
}

package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageViewListHori$82 implements Runnable {
    public final ImageViewListHori owner;

    public ImageViewListHori$82(ImageViewListHori owner) {
        this.owner = owner;
    }

    /**
     * Run once writing is allowed: the shown page, taken out of the book, is copied to the place
     * the download dialog named. The pending values are used once.
     */
    @Override
    public void run() {
        String path = this.owner.pendingPath;
        MainUri.UriItem item = this.owner.pendingUri;
        this.owner.pendingPath = null;
        this.owner.pendingUri = null;
        if (TextUtils.isEmpty(path) || item == null) {
            return;
        }
        boolean done;
        try {
            FileInputStream in = new FileInputStream(path);
            FileOutputStream out;
            try {
                out = new FileOutputStream(new File(item.dirPath, item.fileName));
            } catch (IOException e) {
                in.close();
                throw e;
            }
            done = MainUtil.copyStream(in, out);
        } catch (IOException e) {
            done = false;
        }
        MainUtil.showToast(this.owner.context, done ? R.string.save_success : R.string.down_fail);
    }
}

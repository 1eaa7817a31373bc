/*
 * Copies the page the owner is showing to the file chosen earlier, then tells the user with a
 * toast whether the copy worked. The target comes from the owner's pendingItem and the source from
 * the owner's compress at pageIndex, so both must be set on the owner before this runs.
 */
package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageViewListVert$82 implements Runnable {
    public final ImageViewListVert owner;

    public ImageViewListVert$82(ImageViewListVert owner) {
        this.owner = owner;
    }

    /**
     * Run once writing is allowed: the shown page, taken out of the book, is copied to the place
     * the download dialog named. The pending values are used once.
     */
    @Override
    public void run() {
        MainUri.UriItem item = this.owner.pendingItem;
        // Cleared before any check, so even a run that copies nothing leaves no target for a later
        // run.
        this.owner.pendingItem = null;
        String path = this.owner.compress == null ? null : this.owner.compress.getPath(this.owner.pageIndex);
        // No book, no path for the page or no target: nothing is copied and no toast appears.
        if (TextUtils.isEmpty(path) || item == null) {
            return;
        }
        boolean done;
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            // The target file is item.fileName inside item.dirPath; copyStream's boolean picks the
            // toast, and an IOException counts as a failure.
            done = MainUtil.copyStream(in, new FileOutputStream(new File(item.dirPath, item.fileName)));
        } catch (IOException e) {
            done = false;
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The same toast call covers both outcomes: save_success when done is true, down_fail
        // otherwise.
        MainUtil.showToast(this.owner.context, done ? R.string.save_success : R.string.down_fail);
    }
}

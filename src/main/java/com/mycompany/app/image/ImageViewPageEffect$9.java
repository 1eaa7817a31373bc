/*
 * Reads the display name for the viewer's path and restores saved positions, then schedules
 * onInfoLoaded through ImageViewPageEffect$9$1. When PrefList.mSavePosition is set, the list,
 * image and sub indexes are copied from the database record for mPath. The completion callback is
 * posted to mainLayout rather than called directly, so it runs later on the layout's message
 * queue.
 */
package com.mycompany.app.image;

import com.mycompany.app.db.DbCmp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.view.MySizeFrame;

class ImageViewPageEffect$9 implements Runnable {
    public final ImageViewPageEffect outer;

    public ImageViewPageEffect$9(ImageViewPageEffect outer2) {
        this.outer = outer2;
    }

    @Override
    public void run() {
        // With no context, nothing is read and onInfoLoaded is never scheduled.
        if (this.outer.context != null) {
            this.outer.mPathName = MainUtil.getFileName(this.outer.context, this.outer.mPath);
            if (PrefList.mSavePosition) {
                // restore the saved position from the database
                MainItem.ChildItem item = DbCmp.getChildItem(this.outer.context, this.outer.mPath);
                // If saving is on but no record exists for the path, the method returns before
                // posting, so onInfoLoaded is not called from here.
                if (item == null) {
                    return;
                }
                this.outer.mListIndex = item.mListIndex;
                this.outer.mImageIndex = item.mImageIndex;
                this.outer.mSubIndex = item.mSubIndex;
            }
            MySizeFrame layout = this.outer.mainLayout;
            if (layout != null) {
                // The index fields are all written before this post, so the callback sees the
                // restored position.
                layout.post(new ImageViewPageEffect$9$1(this));
            }
        }
    }
}

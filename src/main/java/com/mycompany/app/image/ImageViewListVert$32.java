/*
 * Handles the reverse popup menu, where a nonzero value means reverse on and zero means off. A
 * changed choice is saved to preferences, and the viewer's reverse flag is derived from it. The
 * viewer then updates its reverse layout, passes the new view info to viewControl and refreshes
 * the page.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyPopupMenu;

class ImageViewListVert$32 implements MyPopupMenu.MyPopupListener {
    public final ImageViewListVert imageView;

    public ImageViewListVert$32(ImageViewListVert imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onDismiss() {
        this.imageView.onReverseClosed();
    }

    @Override
    public final boolean onMenuItemClick(View view, int value) {
        boolean newState = value != 0;
        // Picking the current state changes nothing but still reports the click as handled.
        if (newState == PrefImage.mReverse) {
            return true;
        }
        PrefImage.mReverse = newState;
        PrefSet.putBoolean(3, this.imageView.context, "mReverse", PrefImage.mReverse);
        // In right-to-left contexts the saved choice is inverted. For example, mReverse true gives
        // reverse false, so the viewer's flag and the stored preference can differ.
        if (MainUtil.isRtl(this.imageView.context)) {
            this.imageView.reverse = !PrefImage.mReverse;
        } else {
            this.imageView.reverse = PrefImage.mReverse;
        }
        this.imageView.updateReverse(true);
        if (this.imageView.viewControl != null) {
            this.imageView.viewControl.setViewInfo(this.imageView.reverse, this.imageView.imageType, this.imageView.loadType, this.imageView.compress, this.imageView.pageCount, this.imageView.pageIndex, this.imageView.pageSub);
        }
        this.imageView.refreshPage();
        return true;
    }
}

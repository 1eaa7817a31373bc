/*
 * Handles the rotation popup menu. Closing the menu notifies the viewer. Picking a new value saves
 * it as the rotate preference, refreshes the activity and updates the rotation in viewControl.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyPopupMenu;

class ImageViewListVert$31 implements MyPopupMenu.MyPopupListener {
    public final ImageViewListVert imageView;

    public ImageViewListVert$31(ImageViewListVert imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onDismiss() {
        this.imageView.onRotateClosed();
    }

    @Override
    public final boolean onMenuItemClick(View view, int value) {
        // Picking the current value changes nothing but still reports the click as handled.
        if (PrefImage.mRotate == value) {
            return true;
        }
        PrefImage.mRotate = value;
        // The static field is updated before saving, so code reading PrefImage.mRotate sees the
        // new value right away.
        PrefSet.putInt(this.imageView.context, 3, value, "mRotate");
        MainUtil.refreshActivity(this.imageView.activity);
        if (this.imageView.viewControl != null) {
            this.imageView.viewControl.updateRotate();
        }
        return true;
    }
}

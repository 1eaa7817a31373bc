/*
 * Popup listener for choosing a rotation. Clicking a value different from PrefImage.mRotate stores
 * it in memory and in preferences, applies it to the activity and updates the image controls.
 * Picking the current value changes nothing. Dismissing the menu always calls finishRotate.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyPopupMenu;

    class ImageViewPageScroll$36 implements MyPopupMenu.MyPopupListener {

        public final ImageViewPageScroll scroll;

        public ImageViewPageScroll$36(ImageViewPageScroll scroll) {
            this.scroll = scroll;
        }

        @Override
        public final void onDismiss() {
            this.scroll.finishRotate();
        }

        @Override
        public final boolean onMenuItemClick(View view, int rotate) {
            if (PrefImage.mRotate != rotate) {
                PrefImage.mRotate = rotate;
                PrefSet.putInt(this.scroll.context, 3, rotate, "mRotate");
                MainUtil.applyRotation(this.scroll.activity);
                if (this.scroll.imageControl != null) {
                    this.scroll.imageControl.updateRotate();
                }
            }
            // Returns true in both branches, so every click is reported as handled.
            return true;
        }
    }

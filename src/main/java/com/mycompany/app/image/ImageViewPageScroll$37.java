/*
 * Popup listener for page direction, where index 0 means not reversed and any other index means
 * reversed. On a change it saves PrefImage.mReverse and derives the scroll's reverse flag. It then
 * refreshes the view and the image controls, updates the bookmark and reloads the current page.
 * Dismissal calls finishReverse.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyPopupMenu;

    class ImageViewPageScroll$37 implements MyPopupMenu.MyPopupListener {

        public final ImageViewPageScroll scroll;

        public ImageViewPageScroll$37(ImageViewPageScroll scroll) {
            this.scroll = scroll;
        }

        @Override
        public final void onDismiss() {
            this.scroll.finishReverse();
        }

        @Override
        public final boolean onMenuItemClick(View view, int index) {
            boolean open = index != 0;
            if (open != PrefImage.mReverse) {
                PrefImage.mReverse = open;
                PrefSet.putBoolean(3, this.scroll.context, "mReverse", open);
                // In a right-to-left context the stored preference is inverted, so mReverse false
                // gives reverse true.
                if (MainUtil.isRtl(this.scroll.context)) {
                    this.scroll.reverse = !PrefImage.mReverse;
                } else {
                    this.scroll.reverse = PrefImage.mReverse;
                }

                // The control info is passed after reverse is set, so the controls get the new
                // direction along with the current page state.
                this.scroll.refreshReverse(true);
                if (this.scroll.imageControl != null) {
                    this.scroll.imageControl.setViewInfo(this.scroll.reverse, this.scroll.type,
                            this.scroll.mode, this.scroll.compress, this.scroll.pageCount,
                            this.scroll.currentIndex, this.scroll.currentSub);
                }

                this.scroll.updateBookmark();
                // The bookmark is updated before the reload, so it is based on the new direction.
                this.scroll.loadCurrentPage(true);
                return true;
            }

            return true;
        }
    }

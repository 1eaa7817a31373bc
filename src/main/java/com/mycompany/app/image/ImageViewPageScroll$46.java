/*
 * Settings change listener that applies the background color without a reload. It marks the scroll
 * changed, sets rootView's background to PrefImage.mBackColor and invalidates each non-null child
 * of pageGroup so that the children redraw.
 */
package com.mycompany.app.image;

import android.view.View;

import com.mycompany.app.dialog.DialogSetImage;
import com.mycompany.app.pref.PrefImage;

    class ImageViewPageScroll$46 implements DialogSetImage.ChangedListener {

        public final ImageViewPageScroll scroll;

        public ImageViewPageScroll$46(ImageViewPageScroll scroll) {
            this.scroll = scroll;
        }

        @Override
        public final void onChanged() {
            this.scroll.changed = true;
            // With no rootView only the changed flag is set, and the children are not touched.
            if (this.scroll.rootView != null) {
                this.scroll.rootView.setBackgroundColor(PrefImage.mBackColor);
                if (this.scroll.pageGroup != null) {
                    int len = this.scroll.pageGroup.getChildCount();
                    for (int i = 0; i < len; ++i) {
                        View view = this.scroll.pageGroup.getChildAt(i);
                        if (view != null) {
                            view.invalidate();
                        }
                    }
                }
            }
        }
    }

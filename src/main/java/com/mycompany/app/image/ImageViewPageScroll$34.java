/*
 * System bar policy given to MainActivity for the scroll view. Insets are allowed only while the
 * scroll's system bars are visible and no overlay is shown. Overlay mode is never allowed, and the
 * bars always hide automatically.
 */
package com.mycompany.app.image;

import com.mycompany.app.main.MainActivity;

    class ImageViewPageScroll$34 implements MainActivity.SystemBarListener {
        public final ImageViewPageScroll scroll;

        public ImageViewPageScroll$34(ImageViewPageScroll scroll) {
            this.scroll = scroll;
        }

        @Override
        public final boolean isInsetsAllowed() {
            return this.scroll.isSystemBarVisible() && !this.scroll.isOverlayShown();
        }

        @Override
        public final boolean isOverlayAllowed() {
            return false;
        }

        @Override
        public final boolean isBarAutoHide() {
            return true;
        }
    }

/*
 * Dismiss listener for the settings dialog. It calls onSetDismiss, then resets changed if a
 * listener such as $46 set it; otherwise it calls restoreState(true).
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

    class ImageViewPageScroll$47 implements DialogInterface.OnDismissListener {

        public final ImageViewPageScroll scroll;

        public ImageViewPageScroll$47(ImageViewPageScroll scroll) {
            this.scroll = scroll;
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            this.scroll.onSetDismiss();
            if (this.scroll.changed) {
                this.scroll.changed = false;
                return;
            }
            this.scroll.restoreState(true);
        }
    }

/*
 * On dialog dismissal it calls onDialogDismiss. If a change happened it resets changed to false so
 * the next dialog starts clear; otherwise it calls restoreState(true).
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

    class ImageViewPageScroll$40 implements DialogInterface.OnDismissListener {

        public final ImageViewPageScroll scroll;

        public ImageViewPageScroll$40(ImageViewPageScroll scroll) {
            this.scroll = scroll;
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            this.scroll.onDialogDismiss();
            if (this.scroll.changed) {
                this.scroll.changed = false;
            } else {
                this.scroll.restoreState(true);
            }

        }
    }

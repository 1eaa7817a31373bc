/*
 * Passes the dismissal of a dialog on to the scroll's onPdfGuideDismiss; the dialog argument
 * itself is not used.
 */
package com.mycompany.app.image;

import android.content.DialogInterface;

    class ImageViewPageScroll$45 implements DialogInterface.OnDismissListener {

        public final ImageViewPageScroll scroll;

        public ImageViewPageScroll$45(ImageViewPageScroll scroll) {
            this.scroll = scroll;
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            this.scroll.onPdfGuideDismiss();
        }
    }

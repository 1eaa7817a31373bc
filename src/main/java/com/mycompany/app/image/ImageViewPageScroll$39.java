package com.mycompany.app.image;

import com.mycompany.app.dialog.DialogSetImage;

    /**
     * When the image settings dialog reports a change, it marks the scroll changed and reloads the
     * view. The changed flag is what $40 and $47 check on dismiss to skip restoreState.
     */
    class ImageViewPageScroll$39 implements DialogSetImage.ChangedListener {

        public final ImageViewPageScroll scroll;

        public ImageViewPageScroll$39(ImageViewPageScroll scroll) {
            this.scroll = scroll;
        }

        @Override
        public final void onChanged() {
            this.scroll.changed = true;
            this.scroll.reloadView(true);
        }
    }

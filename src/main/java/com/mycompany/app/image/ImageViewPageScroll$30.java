/*
 * Listener for the main web loader created in $29. When loading stops it posts $32 to the activity
 * so compress loading is stopped. Each reported url goes with its index to onEmgLoadError, and
 * start is ignored.
 */
package com.mycompany.app.image;

import com.mycompany.app.web.WebLoadWrap;

    class ImageViewPageScroll$30 implements WebLoadWrap.EmgLoadListener {

        public final ImageViewPageScroll scroll;

        public ImageViewPageScroll$30(ImageViewPageScroll scroll) {
            this.scroll = scroll;
        }

        @Override
        public final void onLoadStop() {
            // Nothing is posted once compress loading is already stopped or when there is no
            // activity to post to.
            if (this.scroll.compressStopped) return;
            if (this.scroll.activity == null) return;
            this.scroll.activity.postRunnable(new ImageViewPageScroll$32(this.scroll));
        }

        @Override
        public final void onLoadUrl(int index, String url) {
            ImageViewPageScroll.onEmgLoadError(this.scroll, index, url);
        }

        @Override
        public final void onLoadStart() {
        }
    }

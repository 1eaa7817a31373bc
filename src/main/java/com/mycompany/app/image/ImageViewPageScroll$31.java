/*
 * Listener for the sub web loader created in $29, behaving the same as $30. A stop posts $32
 * unless compress is already stopped or there is no activity. Each url with its index goes to
 * onEmgLoadError, and start does nothing.
 */
package com.mycompany.app.image;

import com.mycompany.app.web.WebLoadWrap;

    class ImageViewPageScroll$31 implements WebLoadWrap.EmgLoadListener {

        public final ImageViewPageScroll scroll;

        public ImageViewPageScroll$31(ImageViewPageScroll scroll) {
            this.scroll = scroll;
        }

        @Override
        public final void onLoadStop() {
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

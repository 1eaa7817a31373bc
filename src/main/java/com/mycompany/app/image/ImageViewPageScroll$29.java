/*
 * Consumes the pending main and sub web load requests stored on the scroll. It reads each url and
 * index pair and clears both url fields. For each non-empty url it then either creates the
 * matching WebLoadWrap with its listener or reuses the existing one through load.
 */
package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.web.WebLoadWrap;

    class ImageViewPageScroll$29 implements Runnable {

        public final ImageViewPageScroll scroll;

        public ImageViewPageScroll$29(ImageViewPageScroll scroll) {
            this.scroll = scroll;
        }

        @Override
        public final void run() {
            String url = this.scroll.pendingUrl;
            int len = this.scroll.pendingIndex;
            String pendingSubUrl = this.scroll.pendingSubUrl;
            int subIndex = this.scroll.pendingSubIndex;
            // The urls are cleared before loading so a later run cannot repeat the same request;
            // the indexes are left as they are.
            this.scroll.pendingUrl = null;
            this.scroll.pendingSubUrl = null;
            if (!TextUtils.isEmpty(url)) {
                if (this.scroll.webLoad == null) {
                    // The main loader is created with true and listener $30; the sub loader below
                    // uses false and $31.
                    this.scroll.webLoad = WebLoadWrap.create(this.scroll.mode,
                            this.scroll.activity,
                            this.scroll.rootView, url, len, true,
                            new ImageViewPageScroll$30(this.scroll));
                } else {
                    this.scroll.webLoad.load(len, url);
                }
            }

            if (TextUtils.isEmpty(pendingSubUrl)) {
                return;
            }

            if (this.scroll.subWebLoad == null) {
                this.scroll.subWebLoad = WebLoadWrap.create(this.scroll.mode,
                        this.scroll.activity,
                        this.scroll.rootView, pendingSubUrl, subIndex, false,
                        new ImageViewPageScroll$31(this.scroll));
            } else {
                this.scroll.subWebLoad.load(subIndex, pendingSubUrl);
            }
        }
    }

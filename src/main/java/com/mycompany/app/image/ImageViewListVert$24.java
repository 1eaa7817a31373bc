/*
 * Starts any queued web loads. It reads the pending main and sub URLs with their types and clears
 * both URLs. Each non-empty URL is then loaded: a WebLoadWrap with its own listener is created on
 * first use and reused on later runs.
 */
package com.mycompany.app.image;

import android.text.TextUtils;

import com.mycompany.app.web.WebLoadWrap;

class ImageViewListVert$24 implements Runnable {
    public final ImageViewListVert imageView;

    public ImageViewListVert$24(ImageViewListVert imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        String url = this.imageView.pendingUrl;
        int urlType = this.imageView.pendingUrlType;
        String subUrl = this.imageView.pendingSubUrl;
        int subType = this.imageView.pendingSubType;
        // Only the URL strings are cleared. The type fields keep their values but are read again
        // only together with a new URL.
        this.imageView.pendingUrl = null;
        this.imageView.pendingSubUrl = null;
        if (!TextUtils.isEmpty(url)) {
            if (this.imageView.webLoad == null) {
                this.imageView.webLoad = WebLoadWrap.create(this.imageView.loadType, this.imageView.activity, this.imageView.rootView, url, urlType, true, new ImageViewListVert$25(this.imageView));
            } else {
                this.imageView.webLoad.load(urlType, url);
            }
        }
        // The sub URL is handled independently of the main one, so it still loads when the main
        // URL is empty.
        if (!TextUtils.isEmpty(subUrl)) {
            if (this.imageView.webLoadAlt == null) {
                this.imageView.webLoadAlt = WebLoadWrap.create(this.imageView.loadType, this.imageView.activity, this.imageView.rootView, subUrl, subType, false, new ImageViewListVert$26(this.imageView));
            } else {
                this.imageView.webLoadAlt.load(subType, subUrl);
            }
        }
    }
}

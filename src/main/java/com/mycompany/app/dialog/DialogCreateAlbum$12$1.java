/*
 * Loads the pending imageUrl into the icon view with Glide, caching both the source and
 * transformed data on disk and reporting to imageListener. Network URLs are wrapped by
 * MainUtil.getGlideUrl with the referer; any other string goes to Glide as it is.
 */
package com.mycompany.app.dialog;

import android.webkit.URLUtil;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.mycompany.app.main.MainUtil;

class DialogCreateAlbum$12$1 implements Runnable {
    public final DialogCreateAlbum$12 owner;

    public DialogCreateAlbum$12$1(DialogCreateAlbum$12 dialogCreateAlbum$12) {
        this.owner = dialogCreateAlbum$12;
    }

    @Override
    public final void run() {
        final DialogCreateAlbum album = this.owner.owner;
        String str = album.imageUrl;
        // imageUrl is cleared before the request-manager check, so the URL is consumed even when
        // no load starts and a later run will not reload it.
        album.imageUrl = null;
        if (album.glideRequests == null) {
            return;
        }
        if (!URLUtil.isNetworkUrl(str)) {
            DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
            ((RequestBuilder) album.glideRequests.load(str).diskCacheStrategy(diskCacheStrategy)).listener(album.imageListener).into(album.iconView);
            return;
        }
        GlideUrl glideUrl = MainUtil.getGlideUrl(album.context, str, album.refererUrl);
        DiskCacheStrategy diskCacheStrategy2 = DiskCacheStrategy.ALL;
        ((RequestBuilder) album.glideRequests.load(glideUrl).diskCacheStrategy(diskCacheStrategy2)).listener(album.imageListener).into(album.iconView);
    }
}

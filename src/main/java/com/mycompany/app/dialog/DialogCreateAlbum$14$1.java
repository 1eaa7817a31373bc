/*
 * Loads the pending pictureUrl into the icon view as a PictureDrawable and reports to
 * pictureListener. Network URLs are wrapped by MainUtil.getGlideUrl with the referer; other
 * strings load directly. No disk cache strategy is set, so Glide's default applies.
 */
package com.mycompany.app.dialog;

import android.graphics.drawable.PictureDrawable;
import android.webkit.URLUtil;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.GlideRequest;

class DialogCreateAlbum$14$1 implements Runnable {
    public final DialogCreateAlbum$14 owner;

    public DialogCreateAlbum$14$1(DialogCreateAlbum$14 dialogCreateAlbum$14) {
        this.owner = dialogCreateAlbum$14;
    }

    @Override
    public final void run() {
        final DialogCreateAlbum album = this.owner.owner;
        String str = album.pictureUrl;
        // pictureUrl is cleared before the request-manager check, so the URL is consumed even when
        // no request manager exists and no load is started.
        album.pictureUrl = null;
        if (album.glideRequests == null) {
            return;
        }
        if (URLUtil.isNetworkUrl(str)) {
            RequestBuilder builder = album.glideRequests.as(PictureDrawable.class);
            GlideUrl glideUrl = MainUtil.getGlideUrl(album.context, str, album.refererUrl);
            ((GlideRequest) ((GlideRequest) builder).load(glideUrl)).listener(album.pictureListener).into(album.iconView);
            return;
        }
        ((GlideRequest) ((GlideRequest) album.glideRequests.as(PictureDrawable.class)).load(str)).listener(album.pictureListener).into(album.iconView);
    }
}

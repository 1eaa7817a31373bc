/*
 * Prepares the data the dialog needs before any view exists. It computes a safe album name from
 * albumTitle, falling back to "Album", then the URI list, a validated album path and the default
 * path's name, and then posts DialogCreateAlbum$1$1 to build the layout.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.os.Handler;

import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;

class DialogCreateAlbum$1 implements Runnable {
    public final DialogCreateAlbum owner;

    public DialogCreateAlbum$1(DialogCreateAlbum dialogCreateAlbum) {
        this.owner = dialogCreateAlbum;
    }

    @Override
    public final void run() {
        DialogCreateAlbum album = this.owner;
        Context context = album.context;
        if (context == null) {
            return;
        }
        album.albumName = MainUtil.getSafeName(184, album.albumTitle, "Album");
        album.uriList = MainUri.getUriList(album.context);
        // This needs uriList from the line above, and its result overwrites the shared
        // PrefAlbum.albumPath.
        PrefAlbum.albumPath = MainUri.getValidPath(album.context, PrefAlbum.albumPath, album.uriList);
        album.defaultName = MainUri.getPathName(album.context, MainUri.getDefaultPath());
        Handler handler = album.handler;
        if (handler != null) {
            // The builder is posted only after all four values are set, so it can use them. With
            // no handler, the layout is never built.
            handler.post(new DialogCreateAlbum$1$1(this));
        }
    }
}

/*
 * Makes sure the dialog has a Glide request manager tied to its activity, then hands the load to
 * the dialog's handler.
 */
package com.mycompany.app.dialog;

import android.os.Handler;

import com.mycompany.app.view.GlideApp;

/**
 * Like DialogCreateAlbum$12, for a picture (svg) address: makes glideRequests once and posts the
 * load.
 */
class DialogCreateAlbum$14 implements Runnable {
    public final DialogCreateAlbum owner;

    public DialogCreateAlbum$14(DialogCreateAlbum dialogCreateAlbum) {
        this.owner = dialogCreateAlbum;
    }

    @Override
    public final void run() {
        DialogCreateAlbum album = this.owner;
        // A dialog with no activity, or no handler below, gets nothing loaded.
        if (album.activity == null) {
            return;
        }
        if (album.glideRequests == null) {
            album.glideRequests = GlideApp.with(album.activity);
        }
        Handler handler = album.handler;
        if (handler != null) {
            handler.post(new DialogCreateAlbum$14$1(this));
        }
    }
}

/*
 * Creates the Glide request manager from the album's activity on first use, then posts
 * DialogCreateAlbum$12$1 through the handler to start the load. Without an activity, nothing
 * happens.
 */
package com.mycompany.app.dialog;

import android.os.Handler;

import com.mycompany.app.view.GlideApp;

class DialogCreateAlbum$12 implements Runnable {
    public final DialogCreateAlbum owner;

    public DialogCreateAlbum$12(DialogCreateAlbum dialogCreateAlbum) {
        this.owner = dialogCreateAlbum;
    }

    @Override
    public final void run() {
        DialogCreateAlbum album = this.owner;
        if (album.activity == null) {
            return;
        }
        if (album.glideRequests == null) {
            album.glideRequests = GlideApp.with(owner.activity);
        }
        Handler handler = album.handler;
        if (handler != null) {
            handler.post(new DialogCreateAlbum$12$1(this));
        }
    }
}

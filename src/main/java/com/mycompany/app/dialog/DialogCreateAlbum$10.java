/*
 * Shows the first entry of the album's path list through setImage with true; a null or empty list
 * leaves the icon untouched.
 */
package com.mycompany.app.dialog;

import java.util.List;

class DialogCreateAlbum$10 implements Runnable {
    public final DialogCreateAlbum owner;

    public DialogCreateAlbum$10(DialogCreateAlbum dialogCreateAlbum) {
        this.owner = dialogCreateAlbum;
    }

    @Override
    public final void run() {
        DialogCreateAlbum album = this.owner;
        List<String> list = album.pathList;
        if (list == null || list.isEmpty()) {
            return;
        }
        album.setImage(album.pathList.get(0), true);
    }
}

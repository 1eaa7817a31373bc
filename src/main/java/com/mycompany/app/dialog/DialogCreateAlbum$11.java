/*
 * When run, deletes the file at the path given at construction by passing it to
 * MainUtil.deleteFile.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.main.MainUtil;

class DialogCreateAlbum$11 implements Runnable {
    public final String text;

    public DialogCreateAlbum$11(String str) {
        this.text = str;
    }

    @Override
    public final void run() {
        MainUtil.deleteFile(this.text);
    }
}

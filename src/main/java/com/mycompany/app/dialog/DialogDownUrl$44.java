/*
 * Decodes the file at downUrl into iconData on the running thread at a quarter of each side, then
 * posts DialogDownUrl$44$1 to the handler if a bitmap came out.
 */
package com.mycompany.app.dialog;

import android.graphics.BitmapFactory;

import java.io.InputStream;

import com.mycompany.app.main.MainUtil;

/**
 * Decodes a small picture of a local file off the main thread, then posts it as the icon.
 */
class DialogDownUrl$44 implements Runnable {
    public final DialogDownUrl this$0;

    public DialogDownUrl$44(DialogDownUrl dialogDownUrl) {
        this.this$0 = dialogDownUrl;
    }

    @Override
    public final void run() {
        DialogDownUrl dialog = this.this$0;
        if (dialog.context == null) {
            return;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 4 keeps one pixel of each 4 by 4 block, so a 4000 by 3000 photo decodes
            // as 1000 by 750.
            options.inSampleSize = 4;
            try (InputStream in = MainUtil.openStream(dialog.context, dialog.downUrl)) {
                dialog.iconData = BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed open or decode leaves iconData as it was, so nothing new is posted.
        if (dialog.iconData != null && dialog.handler != null) {
            dialog.handler.post(new DialogDownUrl$44$1(this));
        }
    }
}

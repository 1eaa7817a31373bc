/*
 * Last step of the pending item's icon load: run through afterImageView.post from
 * DialogWebBookLoad$9, it sets the bitmap unless dismiss() has nulled the view in between.
 */
package com.mycompany.app.dialog;

import android.graphics.Bitmap;

import com.mycompany.app.view.MyRoundImage;

class DialogWebBookLoad$9$1 implements Runnable {
    public final DialogWebBookLoad$9 loader;
    public final Bitmap newBitmap;

    public DialogWebBookLoad$9$1(DialogWebBookLoad$9 loader, Bitmap newBitmap) {
        this.loader = loader;
        this.newBitmap = newBitmap;
    }

    @Override
    public final void run() {
        MyRoundImage afterImageView = loader.dialog.afterImageView;
        if (afterImageView == null) {
            return;
        }
        afterImageView.setImageBitmap(newBitmap);
    }
}

/*
 * Loads the dev_cat drawable for the type 3 brightness preview, keeps it only if it is a
 * BitmapDrawable, and parks its bitmap in mBitmap. DialogSeekSimple$9$1, posted to handler, then
 * moves it into the filter view; with no handler the bitmap stays in the field.
 */
package com.mycompany.app.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class DialogSeekSimple$9 implements Runnable {
    public final DialogSeekSimple dialog;

    public DialogSeekSimple$9(DialogSeekSimple dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        Drawable drawable = MainUtil.getDrawable(this.dialog.mContext, R.drawable.dev_cat);
        if(drawable == null) {
        } else if(!(drawable instanceof BitmapDrawable)) {
        } else {
            this.dialog.mBitmap = ((BitmapDrawable)drawable).getBitmap();
            if(this.dialog.handler == null) {
            } else {
                this.dialog.handler.post(new DialogSeekSimple$9$1(this));
            }
        }
    }
}

/*
 * Takes the preview bitmap that DialogSeekSimple$9 left in mBitmap and clears the field so it is
 * handed over once. It sets the current brightness on the filter view before the image; an invalid
 * bitmap or a dismissed dialog drops it.
 */
package com.mycompany.app.dialog;

import android.graphics.Bitmap;

import com.mycompany.app.main.MainUtil;

class DialogSeekSimple$9$1 implements Runnable {
    public final DialogSeekSimple$9 mFilterSet;

    public DialogSeekSimple$9$1(DialogSeekSimple$9 filterSet) {
        this.mFilterSet = filterSet;
    }

    @Override
    public final void run() {
        DialogSeekSimple dialog = this.mFilterSet.dialog;
        Bitmap bitmap = dialog.mBitmap;
        dialog.mBitmap = null;
        if(!MainUtil.isBitmapValid(bitmap)) {
        } else if(dialog.mFilterView == null) {
        } else {
            dialog.mFilterView.setImageBright(dialog.mValue);
            dialog.mFilterView.setImageBitmap(bitmap);
        }
    }
}

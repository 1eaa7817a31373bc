/*
 * Decodes bitmaps from a file path or a resource id, returning null instead of throwing when the
 * input is empty or memory runs out.
 */
package com.mycompany.app.main;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

public class BitmapUtil {
    public static Bitmap decodeFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            // BitmapFactory returns null for a file it cannot decode, so callers get null in that
            // case too.
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap decodeResource(Resources res, int id) {
        if (res == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeResource(res, id);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}

/*
 * Final step of the thumbnail chain. It takes the tab id, cache key and bitmap from the activity's
 * save fields, clears them and writes the bitmap as PNG bytes to the DbTabThumb_table row for that
 * id. When thumb mode is not 2 and the main or mini tab dialog is open, it also puts the bitmap in
 * the image loader's memory cache and asks that dialog to refresh its thumbnails. Otherwise the
 * bitmap is recycled at the end.
 */
package com.mycompany.app.web;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbTabThumb;
import com.mycompany.app.dialog.DialogTabMain;
import com.mycompany.app.dialog.DialogTabMini;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZone;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;

class WebViewActivity$243$1 implements Runnable {
    public final WebViewActivity$243 owner;

    public WebViewActivity$243$1(WebViewActivity$243 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final WebViewActivity activity = owner.activity;
        final long lastUrlMain = activity.saveId;
        final String cacheKey = activity.saveKey;
        final Bitmap rawBitmap = activity.saveBitmap;

        activity.saveId = 0;
        activity.saveKey = null;
        activity.saveBitmap = null;

        /* 메모리/디비 캐시 */
        final Context context = activity.appContext;
        // The database write needs a context, a positive tab id and a valid bitmap; the id check
        // also skips the 0 that the draw fields hold after a reset.
        if (context != null && lastUrlMain > 0 && MainUtil.isBitmapValid(rawBitmap)) {
            byte[] bytes = null;
            /* Bitmap → byte[] */
            ByteArrayOutputStream byteStream = null;
            try {
                byteStream = new ByteArrayOutputStream();
                // PNG is lossless and ignores the quality value of 100, so the stored bytes keep
                // every pixel of the thumbnail.
                rawBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
                bytes = byteStream.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Closing sits outside the first try, so the stream is closed even after a compress
            // failure; bytes then stay null and the database step is skipped.
            if (byteStream != null) {
                try {
                    byteStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bytes != null && bytes.length != 0) {
                // The id is bound as a string for the _uid=? selection, and the same array serves
                // both the row check and the update.
                String whereArgs[] = new String[]{Long.toString(lastUrlMain)};
                SQLiteDatabase db = DbTabThumb.getInstance(context).getWritableDatabase();
                int count = DbUtil.checkRow(db, "DbTabThumb_table", null, "_uid=?", whereArgs);
                // The check for this uid decides the write: 0 (failed) writes nothing, 1 updates
                // the row, 2 (no row) inserts one.
                if (count != 0) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_secret", (PrefSync.mSecretMode ? 1 : 0));
                    contentValues.put("_uid", lastUrlMain);
                    // The key stored with the row is the same one WebViewActivity$241$1 set on the
                    // tab item.
                    contentValues.put("_tkey", cacheKey);
                    contentValues.put("_thumb", bytes);
                    if (count == 1) {
                        DbUtil.update(db, "DbTabThumb_table", contentValues,
                                "_uid=?", whereArgs);
                    } else {
                        DbUtil.insert(db, "DbTabThumb_table", contentValues);
                    }
                }
            }
        }
        // Thumb mode 2 skips the memory cache and the dialog refresh, so the bitmap goes straight
        // to the recycle step.
        if (PrefZone.thumbMode != 2) {
            if (activity.dialogTabMain != null) {
                // Once the bitmap is in the memory cache it must stay usable, which is why both
                // dialog branches return before the recycle below.
                ImageLoader.getInstance().getMemoryCache().put(cacheKey, rawBitmap);
                // The field is copied to a local, so the null check and the refresh act on one
                // reference.
                final DialogTabMain dialog = activity.dialogTabMain;
                if (dialog != null) {
                    dialog.refreshThumb();
                }
                return;
            } else if (activity.dialogTabMini != null) {
                ImageLoader.getInstance().getMemoryCache().put(cacheKey, rawBitmap);
                final DialogTabMini dialog = activity.dialogTabMini;
                if (dialog != null) {
                    dialog.refreshThumb();
                }
                return;
            }
        }
        // Recycling frees the pixel memory when no dialog will show the bitmap; the database holds
        // its PNG copy only if the write above took place.
        if (MainUtil.isBitmapValid(rawBitmap)) {
            rawBitmap.recycle();
        }
    }
}

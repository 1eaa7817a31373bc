/*
 * Keeps rows in DbBookQuick.db, each with a mode flag, path, title, order, icon blob and folder
 * and parent values. The class also maps between the MainConst colour palette and its folder
 * icons.
 */
package com.mycompany.app.db.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.main.MainConst;

import java.util.Random;

public class DbBookQuick extends SQLiteOpenHelper {
    public static DbBookQuick sInstance;

    public DbBookQuick(Context context) {
        super(context, "DbBookQuick.db", null, 1);
    }

    public static DbBookQuick getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbBookQuick.class) {
                if (sInstance == null) {
                    sInstance = new DbBookQuick(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS DbBookQuick_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _secret INTEGER, _path TEXT, _title TEXT, _order INTEGER, _icon BLOB, _rsv4 INTEGER, _folder INTEGER, _parent INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * True only when checkRow returns 1 for rows with this path. Rows of both modes count, since
     * _secret is not in the filter, and the context must be non-null.
     */
    public static boolean exists(Context context, String url) {
        return DbUtil.checkRow(getInstance(context).getWritableDatabase(), "DbBookQuick_table", new String[]{"_id"},
                "_path=?", new String[]{url}) == 1;
    }

    /**
     * A colour of the palette for an item that has no icon; black, the last, is left out.
     */
    public static int getIconColor() {
        // nextInt(length - 1) gives 0 to length - 2; e.g. a palette of 10 picks from indexes 0 to
        // 8.
        return MainConst.themeColorPalette[new Random().nextInt(MainConst.themeColorPalette.length - 1)];
    }

    /**
     * Relies on folderIconIds sharing its indexes with themeColorPalette; a colour not in the
     * palette gets the last folder icon.
     */
    public static int getColorIcon(int color) {
        for (int i = 0; i < MainConst.themeColorPalette.length; i++) {
            if (MainConst.themeColorPalette[i] == color) {
                return MainConst.folderIconIds[i];
            }
        }
        return MainConst.folderIconIds[MainConst.folderIconIds.length - 1];
    }
}

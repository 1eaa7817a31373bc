/*
 * Background writer that stores the masks staged in mSavePath, mSaveAllow and mSaveBlock for one
 * page path in the permission table, stamped with the current time. The path is read and cleared
 * first, so a later save stages its own values. With no context or an empty path nothing is
 * written.
 */
package com.mycompany.app.web;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.recyclerview.widget.RowUtil;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookPms;

class WebViewActivity$490 implements Runnable {
    public final WebViewActivity this$0;

    public WebViewActivity$490(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        String str = this.this$0.mSavePath;
        int i = this.this$0.mSaveAllow;
        int i2 = this.this$0.mSaveBlock;
        this.this$0.mSavePath = null;
        Context context = this.this$0.appContext;
        DbBookPms dbBookPms = DbBookPms.sInstance;
        if (context != null && !TextUtils.isEmpty(str)) {
            String[] strArr = new String[]{str};
            SQLiteDatabase writableDatabase = DbBookPms.getInstance(context).getWritableDatabase();
            // The result of DbUtil.checkRow decides the action, and 0 writes nothing.
            int d = DbUtil.checkRow(writableDatabase, "DbBookPms_table", null, "_path=?", strArr);
            if (d != 0) {
                // The row holds the path, time and both masks. Example: allow 6 and block 16
                // stores camera and audio as allowed and media as blocked.
                ContentValues d2 = RowUtil.contentValues("_path", str);
                d2.put("_time", Long.valueOf(System.currentTimeMillis()));
                d2.put("_allow", Integer.valueOf(i));
                d2.put("_block", Integer.valueOf(i2));
                // 1 updates the existing row, anything else inserts a new one
                if (d == 1) {
                    DbUtil.update(writableDatabase, "DbBookPms_table", d2, "_path=?", strArr);
                } else {
                    DbUtil.insert(writableDatabase, "DbBookPms_table", d2);
                }
            }
        }
    }
}

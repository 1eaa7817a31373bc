/*
 * Background task that reads every row of the user book table, joins the non-empty _path values
 * with newlines and stores the result in userFilterPath. It then posts a follow-up runnable to the
 * root view, which finishes the work on the UI thread. With no context, no rows, or only empty
 * paths, userFilterPath becomes null.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookUser;

class MainListView$82 implements Runnable {
    public final MainListView this$0;

    public MainListView$82(MainListView mainListView) {
        this.this$0 = mainListView;
    }

    @Override
    public final void run() {
        Context context = this.this$0.context;
        String list = null;
        if (context != null) {
            // Join all non-empty user filter paths, one per line
            StringBuilder builder = null;
            Cursor cursor = null;
            try {
                cursor = DbUtil.query(DbBookUser.getInstance(context).getWritableDatabase(), "DbBookUser_table", null, null, null, null);
                // For example, the paths "a", "" and "b" give "a\nb". The builder is created at
                // the first non-empty path, so there is no leading newline.
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex("_path");
                    do {
                        String path = cursor.getString(columnIndex);
                        if (!TextUtils.isEmpty(path)) {
                            if (builder == null) {
                                builder = new StringBuilder();
                            } else {
                                builder.append("\n");
                            }
                            builder.append(path);
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // A failing query is only logged, and whatever paths were joined before the
                // failure are still used.
                e.printStackTrace();
            }
            if (cursor != null) {
                cursor.close();
            }
            if (builder != null) {
                list = builder.toString();
            }
        }
        // The value is stored before the post, so the UI step reads the finished result.
        this.this$0.userFilterPath = list;
        // Without a root view, the UI step does not run.
        if (this.this$0.rootView != null) {
            this.this$0.rootView.post(new MainListView$82$1(this));
        }
    }
}

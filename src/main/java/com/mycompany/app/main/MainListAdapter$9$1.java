/*
 * Background task that saves a child item's new enabled state and then posts a task that enables
 * the row's switch again. The adapter's listType picks the storage. Type 26 writes a user entry
 * and updates its cached list and a filter item. Type 27 writes a script row found by name and
 * namespace. Any other type writes the filter table row with the item's id.
 */
package com.mycompany.app.main;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.mycompany.app.data.book.DataBookFilter;
import com.mycompany.app.data.book.DataBookList;
import com.mycompany.app.data.book.DataBookScript;
import com.mycompany.app.data.book.DataBookUser;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.db.book.DbBookScript;
import com.mycompany.app.db.book.DbBookUser;

class MainListAdapter$9$1 implements Runnable {
    public final MainListAdapter$9 parent;

    public MainListAdapter$9$1(MainListAdapter$9 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (this.parent.adapter.listType == 26) {
            DbBookUser.setEnabled(this.parent.adapter.context, this.parent.item.id,
                    this.parent.item.enabled);
            // The cached user item is updated along with the database so the in-memory list
            // matches the stored state.
            DataBookList list = DataBookUser.getInstance(this.parent.adapter.context);
            MainItem.ChildItem userItem = list.getItem(this.parent.item.id);
            if (userItem != null) {
                userItem.enabled = this.parent.item.enabled;
            }
            // The user filter item is read back from the filter database and handed to
            // DataBookFilter's updateItem.
            MainItem.ChildItem filterItem = DbBookFilter.getFilterItem(this.parent.adapter.context,
                    "sb_user_filter_path",
                    "sb_user_filter_path");
            DataBookFilter.getInstance(this.parent.adapter.context).updateItem(filterItem);
        } else if (this.parent.adapter.listType == 27) {
            Context context = this.parent.adapter.context;
            String name = this.parent.item.title;
            String namespace = this.parent.item.namespace;
            int enabled = this.parent.item.enabled ? 1 : 0;
            // Script rows are matched on name and namespace together. An empty title or namespace
            // skips the write.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(namespace)) {
                ContentValues values = new ContentValues();
                values.put("_enabled", Integer.valueOf(enabled));
                DbUtil.update(DbBookScript.getInstance(context).getWritableDatabase(), "DbBookScript_table",
                        values, "_name=? AND _namespace=?", new String[]{name, namespace});
                // Clearing scripts drops DataBookScript's cached scripts after the write.
                DataBookScript.getInstance(context).scripts = null;
            }
        } else {
            Context context = this.parent.adapter.context;
            // The flag is stored as 1 or 0 in the _use column of the row whose _id is the item id.
            // A null context skips the write.
            int use = this.parent.item.enabled ? 1 : 0;
            if (context != null) {
                ContentValues values = new ContentValues();
                values.put("_use", Integer.valueOf(use));
                DbUtil.update(DbBookFilter.getInstance(context).getWritableDatabase(), "DbBookFilter_table",
                        values, "_id=?", new String[]{Long.toString(this.parent.item.id)});
            }
        }
        // This runs after each branch, including those that skipped the write, so the switch is
        // enabled again either way.
        if (!(this.parent.holder.switchView == null)) {
            this.parent.holder.switchView.post(new MainListAdapter$9$1$1(this));
        }
    }
}

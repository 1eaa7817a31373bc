/*
 * Background task that applies groupChecked to every child of the group at groupIndex. Each item
 * whose enabled state differs is updated on the item itself, in the DbBookUser database, and in
 * the cached copy in DataBookUser. If any item changed, the user filter entry is read again and
 * updated in DataBookFilter. The task then posts the switch update, or only the end of loading
 * when nothing changed.
 */
package com.mycompany.app.main;

import android.content.Context;

import com.mycompany.app.data.book.DataBookFilter;
import com.mycompany.app.data.book.DataBookList;
import com.mycompany.app.data.book.DataBookUser;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.db.book.DbBookUser;

import java.util.List;

class MainListView$83 implements Runnable {
    public final MainListView this$0;

    public MainListView$83(MainListView mainListView) {
        this.this$0 = mainListView;
    }

    @Override
    public final void run() {
        // Used as a changed flag: 0 until at least one item's state is updated.
        int i = 0;
        if (this.this$0.listAdapter != null) {
            List<MainItem.ChildItem> list = this.this$0.listAdapter.getChildList(this.this$0.groupIndex);
            if (list != null && !list.isEmpty()) {
                boolean z = this.this$0.groupChecked;
                Context context = this.this$0.context;
                for (MainItem.ChildItem childItem : list) {
                    // Items already in the target state are skipped, so running the task again
                    // writes nothing.
                    if (childItem.enabled != z) {
                        childItem.enabled = z;
                        DbBookUser.setEnabled(context, childItem.id, z);
                        DataBookList bookList = DataBookUser.getInstance(context);
                        // The cached copy may be missing; then only the list item and the database
                        // row change.
                        MainItem.ChildItem cached = bookList.getItem(childItem.id);
                        if (cached != null) {
                            cached.enabled = childItem.enabled;
                        }
                        i = 1;
                    }
                }
                if (i != 0) {
                    // The user filter entry is read and updated once after the loop, not once per
                    // item.
                    MainItem.ChildItem j = DbBookFilter.getFilterItem(context, "sb_user_filter_path", "sb_user_filter_path");
                    DataBookFilter.getInstance(context).updateItem(j);
                }
            }
        }
        // With no adapter or an empty group, the flag stays 0 and only loading ends.
        if (i == 0) {
            if (this.this$0.rootView != null) {
                this.this$0.rootView.post(new MainListView$83$1(this));
            }
        } else if (this.this$0.rootView != null) {
            this.this$0.rootView.post(new MainListView$83$2(this));
        }
    }
}

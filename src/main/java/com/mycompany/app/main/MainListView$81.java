/*
 * Handles another popup menu for one child item. Ids 0, 1 and 7 open the list, edit and more
 * dialogs for it, and any other id is passed with the item to changeListener when one is set.
 * Every id returns true.
 */
package com.mycompany.app.main;

import android.view.View;

import com.mycompany.app.view.MyPopupMenu;

import java.util.ArrayList;
import java.util.List;

class MainListView$81 implements MyPopupMenu.MyPopupListener {
    public final MainListView this$0;
    public final MainItem.ChildItem val$childItem;

    public MainListView$81(MainListView mainListView, MainItem.ChildItem childItem) {
        this.this$0 = mainListView;
        this.val$childItem = childItem;
    }

    @Override
    public final void onDismiss() {
        this.this$0.dismissPopup();
    }

    @Override
    public final boolean onMenuItemClick(View view, int id) {
        switch (id) {
            case 1:
                MainListView.showEditDialog(this.this$0, this.val$childItem);
                break;
            case 7:
                MainListView.showMoreDialog(this.this$0, this.val$childItem);
                break;
            case 0:
                // The list dialog takes a list, so the item is wrapped in a one-element list.
                List<MainItem.ChildItem> list = new ArrayList();
                list.add(this.val$childItem);
                MainListView.showListDialog(this.this$0, list, null, false);
                break;
            default:
                // Without a changeListener the remaining ids do nothing, but they are still
                // reported as handled.
                if (this.this$0.changeListener != null) {
                    this.this$0.changeListener.onChanged(id, this.val$childItem);
                    break;
                }
                break;
        }
        return true;
    }
}

/*
 * Handles the popup menu of one group header, keeping the group's position and item from the
 * moment the menu was built. Ids 16 and 17 turn the whole group on or off, and ids 8 and 9 act on
 * the group's child list. Unknown ids return false, so the menu knows the click was not handled.
 */
package com.mycompany.app.main;

import android.view.View;

import com.mycompany.app.view.MyPopupMenu;

class MainListView$79 implements MyPopupMenu.MyPopupListener {
    public final MainListView this$0;
    /**
     * Index of the group in the adapter; it is used to fetch that group's children.
     */
    public final int val$position;
    public final MainItem.GroupItem val$groupItem;

    public MainListView$79(MainListView mainListView, int i, MainItem.GroupItem groupItem) {
        this.this$0 = mainListView;
        this.val$position = i;
        this.val$groupItem = groupItem;
    }

    @Override
    public final void onDismiss() {
        this.this$0.dismissPopup();
    }

    @Override
    public final boolean onMenuItemClick(View view, int id) {
        switch (id) {
            case 17:
                MainListView.setGroupEnabled(this.this$0, this.val$position, false);
                break;
            case 16:
                MainListView.setGroupEnabled(this.this$0, this.val$position, true);
                break;
            case 9:
                if (this.this$0.listAdapter != null) {
                    // The group's title becomes the dialog title for the non-select form of the
                    // list dialog.
                    MainListView.showListDialog(this.this$0, this.this$0.listAdapter.getChildList(this.val$position), this.val$groupItem.title, false);
                }
                break;
            case 8:
                if (this.this$0.listAdapter != null) {
                    // In select mode the children open the list dialog in its select form;
                    // otherwise they go to showSelectList.
                    if (this.this$0.selectMode) {
                        MainListView.showListDialog(this.this$0, this.this$0.listAdapter.getChildList(this.val$position), this.val$groupItem.title, true);
                        break;
                    }
                    MainListView.showSelectList(this.this$0, this.this$0.listAdapter.getChildList(this.val$position));
                }
                break;
            default:
                return false;
        }
        return true;
    }
}

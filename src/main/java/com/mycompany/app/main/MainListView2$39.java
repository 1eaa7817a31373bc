/*
 * Builds and shows the popup menu for the list row at a given position. It does nothing while no
 * listener is set, while the view is busy, while the cover view is showing, or while a popup is
 * already open. The entries depend on viewMode and the row: move-to-top and move-to-bottom where
 * moving is allowed, then a short set for mode 37, a folder set, or the full link set. A
 * MainListView2$46 built with the row's data receives the choice. The menu is stored on the dialog
 * or on the activity.
 */
package com.mycompany.app.main;

import android.view.View;

import com.mycompany.app.pref.PrefList;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;

import java.util.ArrayList;

class MainListView2$39 implements MainListAdapter.ListMoreListener {
    public final MainListView2 view;

    public MainListView2$39(MainListView2 view) {
        this.view = view;
    }

    @Override
    public final void showPopupMenu(View view, int position) {
        // Starts blocked. The block is lifted only when a listener exists and the view is idle,
        // and then only if the cover view is not showing.
        boolean blocked = true;
        if (this.view.listener != null && !this.view.isBusy()) {
            blocked = this.view.coverView != null && this.view.coverView.isShowing();
        }
        if (!blocked) {
            MainItem.ChildItem data = this.view.adapter.getChildItem(position);
            if (this.view.popupMenu == null && this.view.adapter != null) {
                this.view.dismissPopupMenu();
                if (data != null) {
                    int curDiv;
                    ArrayList<MyPopupAdapter.PopMenuItem> menuList = new ArrayList<>();
                    // Move entries are offered in every mode except 17, where they also need
                    // PrefList.allowMove.
                    if (this.view.viewMode != 17 || PrefList.allowMove) {
                        // Rows before headCount are headers. With headCount 1, the row at position
                        // 1 is already first and gets no move-to-top; position 2 does.
                        if (data.position > this.view.adapter.headCount) {
                            menuList.add(new MyPopupAdapter.PopMenuItem(0, R.string.move_top));
                        }
                        curDiv = data.position;
                        int size = this.view.adapter.listItems != null ? this.view.adapter.listItems.size() : 0;
                        // The last movable index is size - footCount - 1. With 10 items and 1
                        // footer that is 8, so only rows before 8 get move-to-bottom.
                        if (curDiv < (size - this.view.adapter.footCount) - 1) {
                            menuList.add(new MyPopupAdapter.PopMenuItem(1, R.string.move_bot));
                        }
                    }
                    // The first number is the id the menu passes back for the entry. Each id has
                    // the same label in all three sets, e.g. 6 is always paired with delete.
                    if (this.view.viewMode == 37) {
                        menuList.add(new MyPopupAdapter.PopMenuItem(6, R.string.delete));
                        menuList.add(new MyPopupAdapter.PopMenuItem(9, R.string.edit));
                        menuList.add(new MyPopupAdapter.PopMenuItem(12, R.string.details));
                    } else if (data.isDir) {
                        menuList.add(new MyPopupAdapter.PopMenuItem(6, R.string.delete));
                        menuList.add(new MyPopupAdapter.PopMenuItem(7, R.string.move));
                        menuList.add(new MyPopupAdapter.PopMenuItem(8, R.string.rename));
                    } else {
                        menuList.add(new MyPopupAdapter.PopMenuItem(2, R.string.new_url));
                        menuList.add(new MyPopupAdapter.PopMenuItem(3, R.string.group_url));
                        menuList.add(new MyPopupAdapter.PopMenuItem(4, R.string.back_url));
                        menuList.add(new MyPopupAdapter.PopMenuItem(5, R.string.copy_url));
                        menuList.add(new MyPopupAdapter.PopMenuItem(6, R.string.delete));
                        menuList.add(new MyPopupAdapter.PopMenuItem(7, R.string.move));
                        menuList.add(new MyPopupAdapter.PopMenuItem(9, R.string.edit));
                        menuList.add(new MyPopupAdapter.PopMenuItem(10, R.string.share));
                        menuList.add(new MyPopupAdapter.PopMenuItem(11, R.string.open_with));
                        menuList.add(new MyPopupAdapter.PopMenuItem(12, R.string.details));
                    }
                    this.view.popupMenu = new MyPopupMenu(this.view.activity, this.view.rootLayout, view, menuList, MainApp.nightMode, new MainListView2$46(this.view, data));
                    // The menu is registered on the dialog when there is one, otherwise on the
                    // activity.
                    if (this.view.dialog != null) {
                        this.view.dialog.mPopupWrap = this.view.popupMenu;
                    } else if (this.view.activity != null) {
                        this.view.activity.popupMenu = this.view.popupMenu;
                    }
                }
            }
        }
    }
}

/*
 * Handles the list view's overflow popup menu by item position: 0 opens the sort dialog, 1 and 2
 * toggle the detail and single preferences for the current viewMode, and 3 to 5 forward to the
 * listener. Every click returns true, including unknown positions, and dismissing the menu
 * delegates to dismissPopupMenu.
 */
package com.mycompany.app.main;

import android.view.View;

import com.mycompany.app.dialog.DialogSetSort2;
import com.mycompany.app.pref.PrefUtil;
import com.mycompany.app.view.MyPopupMenu;

class MainListView2$45 implements MyPopupMenu.MyPopupListener {
    public final MainListView2 this$0;

    public MainListView2$45(MainListView2 listView) {
        this.this$0 = listView;
    }

    @Override
    public void onDismiss() {
        this.this$0.dismissPopupMenu();
    }

    @Override
    public boolean onMenuItemClick(View view, int position) {
        switch(position) {
        case 0:
            // The sort dialog opens only when an activity exists and no other dialog is shown; any
            // earlier sort dialog is dismissed first, so only one is held at a time.
            if (this.this$0.activity != null && !this.this$0.isDialogShown()) {
                if (this.this$0.dialogSetSort != null) {
                    this.this$0.dialogSetSort.dismiss();
                    this.this$0.dialogSetSort = null;
                }

                this.this$0.dialogSetSort = new DialogSetSort2(this.this$0.activity, new MainListView2$48(this.this$0));
                this.this$0.dialogSetSort.setOnDismissListener(new MainListView2$49(this.this$0));
            }
            break;
        case 1:
            if (this.this$0.popupMenu != null) {
                // The stored value is the inverse of the item's current check state, and the
                // adapter is then told to rebind its rows.
                PrefUtil.setDetailEnabled(this.this$0.context, this.this$0.viewMode, !this.this$0.popupMenu.isChecked(position));
                if (this.this$0.adapter != null) {
                    this.this$0.adapter.notifyDataSetChanged();
                }
            }
            break;
        case 2:
            if (this.this$0.popupMenu != null) {
                PrefUtil.setSingleEnabled(this.this$0.context, this.this$0.viewMode, !this.this$0.popupMenu.isChecked(position));
                if (this.this$0.adapter != null) {
                    this.this$0.adapter.notifyDataSetChanged();
                }
            }
            break;
        case 3:
            if (this.this$0.listener != null) {
                this.this$0.listener.onToggle(true);
            }
            break;
        case 4:
            if (this.this$0.listener != null) {
                this.this$0.listener.onFinish();
            }
            break;
        case 5:
            if (this.this$0.listener != null) {
                this.this$0.listener.onToggle(false);
            }
        }

        return true;
    }
}

/*
 * Click handler for a list-screen button whose action depends on listType: several list types pass
 * the click to listListener, some open an add or edit dialog with no item, and all others call
 * onStart.
 */
package com.mycompany.app.main;

import android.view.View;

import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSet;

class MainListView$8 implements View.OnClickListener {
    public final MainListView this$0;

    public MainListView$8(MainListView mainListView) {
        this.this$0 = mainListView;
    }

    @Override
    public final void onClick(View view) {
        if (this.this$0.listType == 19 || this.this$0.listType == 20 || this.this$0.listType == 21 || this.this$0.listType == 22 || this.this$0.listType == 23 || this.this$0.listType == 25 || this.this$0.listType == 27 || this.this$0.listType == 28 || this.this$0.listType == 29 || this.this$0.listType == 30) {
            // For type 25, a click while mFilterNoti2 is set clears the flag in memory and in
            // preferences and removes the badge from notiButton, so the notice shows only until
            // the first such click.
            if (this.this$0.listType == 25 && PrefAlbum.mFilterNoti2) {
                PrefAlbum.mFilterNoti2 = false;
                PrefSet.putBoolean(0, this.this$0.context, "mFilterNoti2", false);
                if (this.this$0.notiButton != null) {
                    this.this$0.notiButton.setNoti(false);
                }
            }
            if (this.this$0.listListener != null) {
                this.this$0.listListener.onViewClick(view);
            }
        } else if (this.this$0.listType == 26) {
            // Type 26 opens the add dialog and types 24 and 36 open the edit dialog, both given
            // null as the item.
            MainListView.showAddDialog(this.this$0, null);
        } else if (this.this$0.listType == 24 || this.this$0.listType == 36) {
            MainListView.showEditDialog(this.this$0, null);
        } else if (this.this$0.listListener != null) {
            // Any list type not matched above falls back to the listener's onStart.
            this.this$0.listListener.onStart();
        }
    }
}

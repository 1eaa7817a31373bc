/*
 * Toggles select-all for the list in edit mode, and ignores clicks while a cover blocks the list.
 */
package com.mycompany.app.main;

import android.view.View;

import com.mycompany.app.view.MyCoverView;

class MainListView2$8 implements View.OnClickListener {
    public final MainListView2 listView;

    public MainListView2$8(MainListView2 mainListView2) {
        this.listView = mainListView2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        boolean z;
        // z becomes true, and the click is ignored, when coverView is null, isCoverShown() is
        // true, or the cover view is showing.
        if (this.listView.coverView == null || this.listView.isCoverShown()) {
            z = true;
        } else {
            MyCoverView myCoverView = this.listView.coverView;
            if (myCoverView == null) {
                z = false;
            } else {
                z = myCoverView.isShowing();
            }
        }
        if (z) {
            return;
        }
        if (this.listView.adapter == null || !this.listView.adapter.editMode) {
            return;
        }
        // If every item is checked, all are unchecked; otherwise all are checked.
        boolean z2 = !this.listView.adapter.isAllChecked();
        this.listView.adapter.setAllChecked(z2);
        // The header and bottom bar are refreshed so they show the new selection.
        this.listView.updateHeader();
        this.listView.updateBottom();
    }
}

package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogSetFull;

/**
 * The list reloads once a changed history time is saved.
 */
class MainListView$118 implements DialogSetFull.DialogApplyListener {
    public final MainListView listView;

    public MainListView$118(MainListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onApply() {
        listView.refreshList();
    }
}

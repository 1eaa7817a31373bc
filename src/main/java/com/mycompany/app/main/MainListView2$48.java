/*
 * Reloads the list after the sort dialog is applied, calling listTask.loadList with null, true and
 * false; it does nothing when recyclerView or listTask is null.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogSetFull;

class MainListView2$48 implements DialogSetFull.DialogApplyListener {
    public final MainListView2 this$0;

    public MainListView2$48(MainListView2 listView) {
        this.this$0 = listView;
    }

    @Override
    public void onApply() {
        if (this.this$0.recyclerView == null) {
            return;
        }

        if (this.this$0.listTask == null) {
            return;
        }

        this.this$0.listTask.loadList((String)null, true, false);
    }
}

/*
 * Receives the result of the memo edit dialog: leaves edit mode, then reloads the list with a null
 * path and the edited id, with findSelected set so the item is located and selected again.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogEditUrl;

import java.util.ArrayList;

class MainListView2$58 implements DialogEditUrl.EditUrlListener {
    public final MainListView2 this$0;

    public MainListView2$58(MainListView2 listView) {
        this.this$0 = listView;
    }

    @Override
    public void onEdited(long id, String url, String title) {
        if (this.this$0.isEditMode) {
            this.this$0.exitEditMode();
        }

        if (this.this$0.listTask != null) {
            this.this$0.isUpdating = true;
            this.this$0.findSelected = true;
            ArrayList idList = new ArrayList();
            idList.add(id);
            this.this$0.listTask.updateList(true, (String)null, (String)null, idList);
        }
    }
}

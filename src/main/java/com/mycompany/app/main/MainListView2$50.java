/*
 * Receives the result of the bookmark edit dialog: leaves edit mode, switches the list to the
 * returned path, and asks listTask to reload with the edited id so that findSelected can locate
 * and select it. getIcon supplies no icon.
 */
package com.mycompany.app.main;

import android.graphics.Bitmap;

import com.mycompany.app.dialog.DialogWebBookEdit;

import java.util.ArrayList;

class MainListView2$50 implements DialogWebBookEdit.BookEditListener {
    public final MainListView2 this$0;

    public MainListView2$50(MainListView2 listView) {
        this.this$0 = listView;
    }

    @Override
    public Bitmap getIcon() {
        return null;
    }

    @Override
    public void onEdit(long id, String path, String title) {
        if (this.this$0.isEditMode) {
            this.this$0.exitEditMode();
        }

        if (this.this$0.listTask != null) {
            this.this$0.editPath = path;
            this.this$0.setPath(path);
            this.this$0.isUpdating = true;
            this.this$0.findSelected = true;
            ArrayList idList = new ArrayList();
            idList.add(id);
            this.this$0.listTask.updateList(true, path, (String)null, idList);
        }
    }
}

/*
 * Handles the folder chosen in the book list dialog for the items in val$getList. After closing
 * the dialog, picking the same path as val$erpUrl only resets the selection, while any other path
 * runs list action 3 on those items. Item clicks are ignored.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogWebBookList;

import java.util.List;

class MainListView2$52 implements DialogWebBookList.BookListListener {
    public final MainListView2 this$0;
    public final String val$erpUrl;
    public final List val$getList;

    public MainListView2$52(MainListView2 listView, String erpUrl, List getList) {
        this.this$0 = listView;
        this.val$erpUrl = erpUrl;
        this.val$getList = getList;
    }

    @Override
    public void onSelect(String path) {
        this.this$0.dismissBookList();
        if (MainUtil.isSamePath(this.val$erpUrl, path)) {
            this.this$0.updateSelection(-1, false, true);
        } else {
            MainListView2.runListAction(this.this$0, this.val$getList, path, 3);
        }
    }

    @Override
    public void onItemClick(int position, String path) {
    }
}

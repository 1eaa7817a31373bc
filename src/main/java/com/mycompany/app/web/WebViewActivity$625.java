/*
 * Listener for the book list dialog. When a child changes, it fills the same menu fields the book
 * popup uses: a flag for type 1, the book source, the path and the title. It then runs
 * onBookMenuItem with the action index, and ignores the event once the dialog is closed. When the
 * lists change, it stores both lists and posts WebViewActivity$625$1 to apply them to the page.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.main.MainItem;

import java.util.ArrayList;

class WebViewActivity$625 implements DialogListBook.ListDcListener {
    public final WebViewActivity activity;

    public WebViewActivity$625(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChildChanged(int i, MainItem.ChildItem childItem) {
        WebViewActivity activity = this.activity;
        if (activity.listBookDialog == null) {
            return;
        }
        activity.menuTypeFlag = childItem.type == 1;
        activity.menuSource = activity.bookSource;
        activity.menuPath = childItem.path;
        activity.menuTitle = childItem.title;
        WebViewActivity.onBookMenuItem(activity, i);
    }

    @Override
    public final void onListsChanged(ArrayList blockList, ArrayList memberList) {
        WebViewActivity activity = this.activity;
        activity.dcBlockList = blockList;
        activity.dcMemoList = memberList;
        activity.postRun(new WebViewActivity$625$1(this));
    }
}

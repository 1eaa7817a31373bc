package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.main.MainItem;

/**
 * A bookmark's menu in the bookmark list: action 1 opens it in a new tab, 2 in a tab behind the current one, any
 * other in the current tab; the list closes first.
 */
class BookListItemListener implements DialogListBook.ListBookListener {
    public final WebViewActivity activity;

    public BookListItemListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int id, MainItem.ChildItem item, int action) {
        activity.dismissBookListDialog();
        if (item == null || TextUtils.isEmpty(item.path)) {
            return;
        }
        if (action == 1) {
            activity.openNewTab(null, item.path, true, null);
        } else if (action == 2) {
            activity.openBackTab(item.path, null);
        } else {
            activity.loadUrl(activity.webView, item.path, true, null);
        }
    }

    @Override
    public void onClose() {
        activity.dismissBookListDialog();
    }
}

package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.main.MainItem;

/**
 * A page picked in the history list opens in the current tab and the list closes; its row menu's new, group and
 * back rows (actions 3 to 5) open it as the tab menu's rows do.
 */
class HistoryListListener implements DialogListBook.ListBookListener {
    public final WebViewActivity activity;

    public HistoryListListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int id, MainItem.ChildItem item, int action) {
        activity.dismissHistoryDialog();
        if (item == null || TextUtils.isEmpty(item.path)) {
            return;
        }
        if (action == 3) {
            activity.openNewTab(null, item.path, true, null);
        } else if (action == 4) {
            activity.openBackTab(item.path, null);
        } else if (action == 5) {
            activity.openOtherTab(item.path);
        } else {
            activity.loadUrl(activity.webView, item.path, true, null);
        }
    }

    @Override
    public void onClose() {
        activity.dismissHistoryDialog();
    }
}

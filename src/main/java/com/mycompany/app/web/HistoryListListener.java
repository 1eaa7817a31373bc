package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.main.MainItem;

/**
 * A page picked in the history list opens in the current tab and the list closes.
 */
class HistoryListListener implements DialogListBook.ListBookListener {
    public final WebViewActivity activity;

    public HistoryListListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int id, MainItem.ChildItem item, int action) {
        activity.dismissHistoryDialog();
        if (item != null && !TextUtils.isEmpty(item.path)) {
            activity.loadUrl(activity.webView, item.path, true, null);
        }
    }

    @Override
    public void onClose() {
        activity.dismissHistoryDialog();
    }
}

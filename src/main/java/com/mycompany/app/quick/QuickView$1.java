package com.mycompany.app.quick;

import com.mycompany.app.web.WebNestView;

/**
 * Passes the clicks on the quick items to the view's listener, which may change or go: a folder opens in the
 * view, a long click asks the activity for the item's menu unless the items are being moved.
 */
class QuickView$1 implements QuickView.QuickViewListener {
    public final QuickView view;

    public QuickView$1(QuickView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(QuickAdapter.QuickItem item) {
        if (item.isFolder) {
            view.openFolder(item.id);
        } else if (view.listener != null) {
            view.listener.onItemClick(item);
        }
    }

    @Override
    public void onItemLongClick(QuickAdapter.QuickItem item) {
        if (item.type == -1 || view.quickAdapter.editMode || view.quickAdapter.newsList.contains(item)) {
            return;
        }
        view.menuItem = item;
        if (view.listener != null) {
            view.listener.onItemLongClick(item);
        }
        WebNestView.WebQuickListener web = view.getWebListener();
        if (web != null) {
            web.onQuickItemMenu(item);
        }
    }
}

package com.mycompany.app.quick;

/**
 * Opens the tapped item of the sub view; a long click keeps the item for its menu (deleteItem).
 */
class QuickSubView$1 implements QuickView.QuickViewListener {
    public final QuickSubView view;

    public QuickSubView$1(QuickSubView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(QuickAdapter.QuickItem item) {
        if (view.listener != null) {
            view.listener.openQuickItem(item);
        }
    }

    @Override
    public void onItemLongClick(QuickAdapter.QuickItem item) {
        view.menuItem = item;
    }
}

package com.mycompany.app.quick;

/**
 * Passes the clicks on the quick items to the view's listener, which may change or go.
 */
class QuickView$1 implements QuickView.QuickViewListener {
    public final QuickView view;

    public QuickView$1(QuickView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(QuickAdapter.QuickItem item) {
        if (view.listener != null) {
            view.listener.onItemClick(item);
        }
    }

    @Override
    public void onItemLongClick(QuickAdapter.QuickItem item) {
        view.menuItem = item;
        if (view.listener != null) {
            view.listener.onItemLongClick(item);
        }
    }
}

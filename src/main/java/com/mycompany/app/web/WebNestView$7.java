/*
 * Adapts the attached QuickView's callbacks to WebNestView by forwarding almost every call to the
 * view's quickListener. The listener is read at each call, so setting or clearing it later takes
 * effect at once. With no quickListener, void calls do nothing and queries return fixed defaults:
 * false, 0 or null, except canClose, which falls back to MainUtil.canCloseQuick. onTouchAt is the
 * one call that goes to the view's general listener instead.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.quick.QuickView;
import com.mycompany.app.view.MyWebBody;

import java.util.List;

class WebNestView$7 implements QuickView.QuickViewListener {
    public final WebNestView nestView;

    public WebNestView$7(WebNestView whichWebNestView) {
        this.nestView = whichWebNestView;
    }

    @Override
    public final boolean onBack() {
        return this.nestView.quickListener == null ? false : this.nestView.quickListener.onBack();
    }

    @Override
    public final boolean canClose() {
        // canClose is the only query whose fallback is not a constant: with no quickListener,
        // MainUtil.canCloseQuick decides it for this view's context.
        return this.nestView.quickListener == null ? MainUtil.canCloseQuick(this.nestView.getContext()) : this.nestView.quickListener.canClose();
    }

    @Override
    public final void onItemChecked(QuickAdapter.QuickItem quickItem, boolean checked) {
        if (nestView.quickListener != null) {
            this.nestView.quickListener.onItemChecked(quickItem, checked);
        }
    }

    @Override
    public final boolean isEditing() {
        return this.nestView.quickListener == null ? false : this.nestView.quickListener.isEditing();
    }

    @Override
    public final void onItemClick(QuickAdapter.QuickItem quickItem) {
        if (this.nestView.quickListener != null) {
            this.nestView.quickListener.onItemClick(quickItem);
        }
    }

    @Override
    public final MyWebBody getWebBody() {
        // The caller gets null both when no quickListener is set and when the listener itself
        // returns null.
        return this.nestView.quickListener == null ? null : this.nestView.quickListener.getWebBody();
    }

    @Override
    public final boolean onTouchAt(float x, float y, int id) {
        // Touches go to listener, not quickListener. They are passed on only while it reports
        // touch enabled; otherwise the result is false.
        return this.nestView.listener == null ? false : !this.nestView.listener.isTouchEnabled() ? false : this.nestView.listener.onTouchAt(x, y, id);
    }

    @Override
    public final int getListType() {
        // With no quickListener, the list type reported is 0.
        return this.nestView.quickListener == null ? 0 : this.nestView.quickListener.getListType();
    }

    @Override
    public final void setEditable(final boolean editable) {
        if (this.nestView.quickListener != null) {
            this.nestView.quickListener.setEditable(editable);
        }
    }

    @Override
    public final void onListShow() {
        if (this.nestView.quickListener != null) {
            this.nestView.quickListener.onListShow();
        }
    }

    @Override
    public final void onListHide() {
        if (this.nestView.quickListener != null) {
            this.nestView.quickListener.onListHide();
        }
    }

    @Override
    public final void onListLoad() {
        if (this.nestView.quickListener != null) {
            this.nestView.quickListener.onListLoad();
        }
    }

    @Override
    public final void onItemRemoved(QuickAdapter.QuickItem quickItem) {
        if (this.nestView.quickListener != null) {
            this.nestView.quickListener.onItemRemoved(quickItem);
        }
    }

    @Override
    public final void onListUpdated(List list) {
        // The list is passed on as the same reference, not copied.
        if (this.nestView.quickListener != null) {
            this.nestView.quickListener.onListUpdated(list);
        }
    }

    @Override
    public final void onItemSelected(QuickAdapter.QuickItem quickItem, int i) {
        // The item and index are forwarded as given; this wrapper does no range check on the
        // index.
        if (this.nestView.quickListener != null) {
            this.nestView.quickListener.onItemSelected(quickItem, i);
        }
    }

    @Override
    public final void onItemAction(int type, int group, int order, String string, int id) {
        if (this.nestView.quickListener != null) {
            // All five arguments go through unchanged; nothing here checks or maps them.
            this.nestView.quickListener.onItemAction(type, group, order, string, id);
        }
    }

    @Override
    public final boolean hasSelection() {
        // With no quickListener, hasSelection reports false.
        return this.nestView.quickListener == null ? false : this.nestView.quickListener.hasSelection();
    }

    @Override
    public final void onRefresh() {
        if (this.nestView.quickListener != null) {
            this.nestView.quickListener.onRefresh();
        }
    }

    @Override
    public final void onViewAttached(View view) {
        if (this.nestView.quickListener != null) {
            this.nestView.quickListener.onViewAttached(view);
        }
    }

    @Override
    public final void onMenuItem(int type, String string) {
        if (this.nestView.quickListener != null) {
            this.nestView.quickListener.onMenuItem(type, string);
        }
    }

    @Override
    public final void onDismiss() {
        if (this.nestView.quickListener != null) {
            this.nestView.quickListener.onDismiss();
        }
    }

    @Override
    public final void onShow() {
        if (this.nestView.quickListener != null) {
            this.nestView.quickListener.onShow();
        }
    }

    @Override
    public final void onHide() {
        if (this.nestView.quickListener != null) {
            this.nestView.quickListener.onHide();
        }
    }

    @Override
    public final boolean canScroll() {
        // With no quickListener, canScroll reports false.
        return this.nestView.quickListener == null ? false : this.nestView.quickListener.canScroll();
    }

    @Override
    public final void onScrollEnd() {
        if (this.nestView.quickListener != null) {
            this.nestView.quickListener.onScrollEnd();
        }
    }
}
